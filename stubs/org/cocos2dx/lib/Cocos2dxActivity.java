// Stand-in for cocos2d-x's Java side (the engine): the activity shows the view that
// onCreateView() gives; nothing renders.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows only the bare view; cocos2d-x also sets up its helper, a text-field layout and a
		// renderer.
		setContentView(onCreateView());
	}
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
