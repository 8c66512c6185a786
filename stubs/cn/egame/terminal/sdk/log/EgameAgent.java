// Stand-in for the telecom game agent's SDK: logs what reaches it.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
	private static String TAG = "EgameAgent";
	public static void onPause(Context context) {
		Log.i(TAG, "onPause:" + context);
	}
	public static void onResume(Context context) {
		Log.i(TAG, "onResume:" + context);
	}
}
