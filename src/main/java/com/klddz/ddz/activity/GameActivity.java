package com.klddz.ddz.activity;

import android.app.Activity;
import android.os.Bundle;

import com.callenia.surfaceview.GameSurfaceView;
import com.callenia.tools.AdUtil;

/**
 * The starting activity; the layout's GameSurfaceView sets view to itself when it is inflated.
 */
public class GameActivity extends Activity {
	public GameSurfaceView view = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AdUtil.init(this, true);
	}
}
