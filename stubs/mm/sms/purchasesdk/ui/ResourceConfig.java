// Stand-in for the carrier SMS billing SDK's screen resources: keeps the folders and scale that
// SdkConfig sets and logs the folders it would load from.
package mm.sms.purchasesdk.ui;

import android.util.Log;

public class ResourceConfig {
	private static String TAG = "ResourceConfig";
	private static String BASE = "mmiap/";
	public static float scale = 1.0F;
	public static String imagePath = BASE;
	public static String basePath = BASE;
	public static void init() {
		basePath = BASE;
	}
	public static void loadResources(String image, String base) {
		Log.i(TAG, "loadResources imagePath:" + image + " basePath:" + base);
	}
}
