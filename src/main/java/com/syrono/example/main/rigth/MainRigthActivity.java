/*
 * Hosts the right-hand screen, whose views ManageRigth switches. Its handler is published with
 * Data.setManageMainRight so that other pages can post to it. The int extra "catid" from the
 * launch intent, or from a later intent, is sent as msg.arg1 to choose the view.
 */
package com.syrono.example.main.rigth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.syrono.example.data.Data;
import com.syrono.example.manageview.ManageRigth;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.frameworkl.app.MyActivity;
import com.syrono.jary.frameworkl.app.MyApplication;

public class MainRigthActivity extends MyActivity {
	/**
	 * Set in init before the first post; the handler runs later on this thread's looper, so it is
	 * never null there.
	 */
	private ManageView manageRight = null;
	// 切换视图的消息队列
	private Handler handlerRight = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			manageRight.changeView(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getExitApplication().addActivity(this);
		init();
		// ----------------------------------------------------------------------
		// 获取传过来的参数
		getIntentMsgSendHandler(getIntent());
	}

	private void getIntentMsgSendHandler(Intent i) {
		int gotoView = i.getIntExtra("catid", 0);
		// 0, which is also the default when the extra is missing, means no view switch is
		// requested.
		if (gotoView != 0) {
			Message msg = new Message();
			msg.arg1 = gotoView;
			handlerRight.sendMessage(msg);
		}
	}

	// 当屏幕已经存在的情况下获取参数
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getIntentMsgSendHandler(intent);
	}

	// -------------------------------------------------------------------------

	private void init() {
		Data.setManageMainRight(handlerRight);
		manageRight = new ManageRigth(this);
	}

	/**
	 * 按下返回键时切换到上一个视图
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// manageRight steps back first; the event is still passed to super afterwards.
			manageRight.onBackKeyChangeView();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
