// Stand-in for Umeng's game analytics SDK: logs what reaches it.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	private static String TAG = "UMGameAgent";
	public static void init(Context context) {
		Log.i(TAG, "init:" + context);
	}
	public static void startLevel(String level) {
		Log.i(TAG, "startLevel:" + level);
	}
	public static void finishLevel(String level) {
		Log.i(TAG, "finishLevel:" + level);
	}
	public static void failLevel(String level) {
		Log.i(TAG, "failLevel:" + level);
	}
	public static void onEvent(Context context, String event) {
		Log.i(TAG, "onEvent:" + event);
	}
	/**
	 * Nothing is sent anywhere here; Umeng's game SDK reports pay events to its analytics server.
	 */
	public static void pay(double money, double coin, int source) {
		Log.i(TAG, "pay money:" + money + " coin:" + coin + " source:" + source);
	}
	public static void pay(double money, String item, int number, double price, int source) {
		Log.i(TAG, "pay money:" + money + " item:" + item + " number:" + number + " price:" + price + " source:" + source);
	}
	public static void onPause(Context context) {
		Log.i(TAG, "onPause:" + context);
	}
	public static void onResume(Context context) {
		Log.i(TAG, "onResume:" + context);
	}
}
