// Stand-in for Umeng analytics' SDK: told of the online parameters after updateOnlineConfig.
package com.umeng.analytics;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
