/*
 * init keeps the context in a static field, so the latest call wins across instances.
 */
package org.dish.ogre;

public class DishHelper {
	private static DishAppContext mDishAppContext = null;
	public void init(DishAppContext dishContext) {
		mDishAppContext = dishContext;
	}
}
