// Stand-in for the carrier SMS billing SDK's log: passes each line to android.util.Log.
package mm.sms.purchasesdk.config;

import android.util.Log;

public class MMLog {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
	public static void log(int level, String tag, String msg) {
		Log.d(tag, "[" + level + "] " + msg);
	}
}
