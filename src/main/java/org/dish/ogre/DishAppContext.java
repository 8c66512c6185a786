/*
 * Holds an activity and a handler in public fields, both null until a caller assigns them.
 */
package org.dish.ogre;

import android.app.Activity;
import android.os.Handler;

/**
 * The shared context that HelloCpp builds and hands to every module.
 */
public class DishAppContext {
	public Activity mActivity = null;
	public Handler mHandler = null;
}
