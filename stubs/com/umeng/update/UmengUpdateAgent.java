// Stand-in for Umeng's update SDK: logs what reaches it.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static String TAG = "UmengUpdateAgent";
	public static void setAppkey(String appkey) {
		Log.i(TAG, "setAppkey:" + appkey);
	}
	public static void setChannel(String channel) {
		Log.i(TAG, "setChannel:" + channel);
	}
	/**
	 * Only logs here; Umeng's SDK checks its server for a newer version.
	 */
	public static void update(Context context) {
		Log.i(TAG, "update:" + context);
	}
}
