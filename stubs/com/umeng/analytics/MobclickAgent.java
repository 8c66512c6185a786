// Stand-in for Umeng analytics' SDK: logs what reaches it. The online parameters, set on the
// analytics server in the real service, come from the JVM system properties "umeng.<key>".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MobclickAgent {
	private static String TAG = "MobclickAgent";
	private static String PREFIX = "umeng.";
	private static UmengOnlineConfigureListener mListener = null;
	public static void onResume(Context context, String appkey, String channel) {
		Log.i(TAG, "onResume appkey:" + appkey + " channel:" + channel + " " + context);
	}
	public static void onResume(Context context) {
		Log.i(TAG, "onResume:" + context);
	}
	public static void onPause(Context context) {
		Log.i(TAG, "onPause:" + context);
	}
	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		mListener = listener;
	}
	/**
	 * Hands the listener the online parameters, or null when there are none.
	 */
	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "updateOnlineConfig:" + context);
		JSONObject data = new JSONObject();
		try {
			for (String name : System.getProperties().stringPropertyNames()) {
				if (name.startsWith(PREFIX)) {
					data.put(name.substring(PREFIX.length()), System.getProperty(name));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mListener != null) {
			// Calls the listener at once, on the caller's thread; Umeng's SDK calls it back later,
			// after fetching the parameters from its server.
			mListener.onDataReceived(data.length() == 0 ? null : data);
		}
	}
	public static String getConfigParams(Context context, String key) {
		String value = System.getProperty(PREFIX + key, "");
		Log.i(TAG, "getConfigParams:" + key + "=" + value);
		return value;
	}
}
