// Stand-in for the carrier SMS billing SDK's fingerprint: the transaction id is its parts joined
// in order.
package mm.sms.purchasesdk.fingerprint;

import android.util.Log;

public class IdentifyApp {
	private static String TAG = "IdentifyApp";
	public static String generateTransactionID(String timestamp, String amount, String seqNumber,
			String payParams, String imei, String imsi, String channelName) {
		String id = timestamp + amount + seqNumber + payParams + imei + imsi + channelName;
		Log.i(TAG, "generateTransactionID:" + id);
		return id;
	}
}
