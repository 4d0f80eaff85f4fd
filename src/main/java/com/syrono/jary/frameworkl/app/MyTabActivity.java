/*
 * Tab-host base activity with the same bookkeeping as MyActivity: it joins MyApplication's list on
 * create and leaves it on destroy, locks the screen to portrait with slide transitions, and
 * forwards state saving to an optional listener. It has no two-press exit; the first back press is
 * simply swallowed.
 */
package com.syrono.jary.frameworkl.app;

import android.app.TabActivity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class MyTabActivity  extends TabActivity {
	public static interface SaveInstanceState {
		public void onSaveInstanceState(Bundle outState);
	}
	
	private MyTabActivity.SaveInstanceState saveInstanceState = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must be requested before content is added, hence before super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getExitApplication().addActivity(this);
		// 表示竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		super.onCreate(savedInstanceState);
	}
	/**
	 * 拦截未重复的返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// Consuming the first back event means back never closes the tab screen. Held-key
			// repeats fall through to default and the superclass.
			if (event.getRepeatCount() == 0) {
				return true;
			}
		default:
			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}
	public void setSaveInstanceState(MyTabActivity.SaveInstanceState saveInstanceState) {
		this.saveInstanceState = saveInstanceState;
	}
	
	/**
	 * 保存状态时回调已设置的SaveInstanceState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// The listener runs after super and writes into the same bundle.
		if (saveInstanceState != null) {
			saveInstanceState.onSaveInstanceState(outState);
		}
	}

	/**
	 * 销毁时从退出列表中移出
	 */
	@Override
	protected void onDestroy() {
		MyApplication.getExitApplication().removeActivity(this);
		super.onDestroy();
	}
}
