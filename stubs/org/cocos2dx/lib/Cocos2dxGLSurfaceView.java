// Stand-in for cocos2d-x's Java side (the engine): a GL view with no renderer.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		// Only GLSurfaceView's constructor runs; cocos2d-x's view also sets up focus and keyboard
		// input.
		super(context);
	}
}
