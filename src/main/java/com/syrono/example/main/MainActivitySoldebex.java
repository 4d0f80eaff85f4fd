/*
 * Runs the main sliding screen and routes view changes for it. init publishes two Handlers through
 * Data so other code can post Messages, which ManageMainViewControl turns into view switches or
 * refreshes of one view. It also adds this activity to the application's activity list and starts
 * MessageService unless push was saved as off. Most lifecycle callbacks only log their name under
 * the tag "tag"; onDestroy also stops the Timer.
 */
package com.syrono.example.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.syrono.example.data.AppSet;
import com.syrono.example.data.Data;
import com.syrono.example.manageview.ManageMainViewControl;
import com.syrono.example.push.MessageService;
import com.syrono.example.update.UpdateManager;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.widget.MySharedPreferences;
import com.syrono.jary.frameworkl.app.MyApplication;
import com.syrono.jary.frameworkl.app.SlidingActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class MainActivitySoldebex extends SlidingActivity {
	/**
	 * Assigned in init only after both handlers are handed to Data; the handlers use the creating
	 * thread's looper, so a message queued during init is handled after this is set.
	 */
	private ManageView mainViewControl = null;
	String url2 = "http://www.baidu.com";
	String url = "http://www.thinkpage.cn/weather/api.svc/getWeather?city=101010100&language=zh-chs&provider=smart&unit=c&format=json&key=YOUR_API_KEY";

	// -------------------------------------------------------------------------
	// 切换视图的消息队列
	private Handler changeViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mainViewControl.changeView(msg);
		}
	};
	// -------------------------------------------------------------------------
	// 刷新特定视图的消息队列
	private Handler refreshViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mainViewControl.refreshView(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setExitTwo(true);
		Log.i("tag", "MainOnCreate");
	}

	// 初始化变量
	private void init() {
		// 检测更新
		new UpdateManager(this);
		// 设置视图队列
		Data.setChangeViewHandler(changeViewHandler);
		Data.setRefreshViewHandler(refreshViewHandler);
		MyApplication.getExitApplication().addActivity(this);

		mainViewControl = new ManageMainViewControl(this);
		// 推送类
		int pushState = MySharedPreferences.getMySharedPreference(this)
				.readInt("pushState");
		// A stored 0 starts the service just like PUSH_TRUE, so push runs unless some other value
		// was saved.
		if (pushState == 0 || pushState == AppSet.PUSH_TRUE) {
			startService(new Intent(this, MessageService.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("tag", "MainOnRestart(");
	}

	Task task = null;

	/**
	 * Each run counts recLen down on the Timer thread and posts what=1, so the check and reset
	 * below run on the handler's thread.
	 */
	private class Task extends TimerTask {
		@Override
		public void run() {
			recLen--;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	// 记录按返回键的几种状态
	private final int NULL_BACK_STATE = 1;// 无按返回键
	private final int FIRST_BACK_STATE = 2;// 按一次返回键
	/**
	 * Back-key state, paired with isSchedule and recLen, which the handler resets together.
	 */
	private int backState = NULL_BACK_STATE;
	private boolean isSchedule = false;
	private Timer timer = new Timer();

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The reset waits until the count is below zero: from 5 the sixth run leaves -1.
				// After the reset to 3, the next cycle ends on its fourth run.
				if (recLen < 0) {
					task.cancel();
					isSchedule = false;
					backState = NULL_BACK_STATE;
					recLen = 3;
				}
				break;
			}
		}
	};
	private int recLen = 5;

	public void onBackKeyChangeView() {

	}

	@Override
	protected void onDestroy() {
		Log.i("tag", "MainonDestroy(");
		// Cancelling the Timer ends its thread, so no Task runs after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("tag", "MainonNewIntent");
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		Log.i("tag", "MainonPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i("tag", "MainonResume");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.i("tag", "MainonStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.i("tag", "MainonStop");
		super.onStop();
	}

}
