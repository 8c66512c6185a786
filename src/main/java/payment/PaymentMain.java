/*
 * init saves the shared context in a static field and sets the server id that getServer reports;
 * before any init, getServer gives 0. All state is static, so every instance sees the last init.
 */
package payment;

import android.util.Log;

import org.dish.ogre.DishAppContext;

/**
 * The payment module. Its server id is this build's channel, 3 (电信爱游戏 in
 * UmengAgent.mChannelMap).
 */
public class PaymentMain {
	private static String TAG = "PaymentMain";
	private static DishAppContext mDishAppContext = null;
	private static int mServer = 0;
	public void init(DishAppContext dishContext) {
		mDishAppContext = dishContext;
		mServer = 3;
		Log.i(TAG, "PaymentMain init succeed.");
	}
	public int getServer() {
		return mServer;
	}
	public void destroy() {
	}
	public void pause() {
	}
	public void resume() {
	}
}
