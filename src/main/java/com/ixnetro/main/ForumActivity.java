/*
 * Hosts a ForumView as its whole content, and reopens the main screen when the back key is
 * pressed.
 */
package com.ixnetro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;
import com.syrono.jary.frameworkl.app.MyActivity;

public class ForumActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ForumView(this).getView());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(this, YiminjiayuanMainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
