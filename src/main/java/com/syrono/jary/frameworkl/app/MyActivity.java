/*
 * Base activity that adds itself to MyApplication's activity list on create and removes itself on
 * destroy, so MyApplication.exit can finish every open screen. Each back key event first reaches
 * the onTouchBack hook. By default the first, unrepeated back press is swallowed. With
 * setExitTwo(true), a first press starts a countdown on a Timer and shows a toast, and a second
 * press inside that window exits the whole application.
 */
package com.syrono.jary.frameworkl.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.syrono.example.manageview.ManageActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类解决压入多个Activity后，按下按键退出完全退出的问题
 * @version 对Activity的扩展，使压入多个activity不会退出不完全的问题
 *
 */
public abstract class MyActivity extends Activity {
	public static interface SaveInstanceState {
		public void onSaveInstanceState(Bundle outState);
	}

	private MyActivity.SaveInstanceState saveInstanceState = null;

	private boolean isExitTwo = false;// 默认是单退出，在子类中可以选择
	Task task = null;
	private final int NULL_BACK_STATE = 1;// 表示初始状态
	private final int FIRST_BACK_STATE = 2;// 表示已按过一次返回
	private int backState = NULL_BACK_STATE;// 存贮现在状态
	private Timer mTimer = new Timer();

	/**
	 * Handles the countdown ticks. Once recLen falls below zero, it cancels the task and returns
	 * to the initial back state. The first window counts 5 down to -1 in six ticks, about six
	 * seconds after the press. Later windows restart from 3 and last about four seconds.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (recLen < 0) {
					task.cancel();
					backState = NULL_BACK_STATE;
					recLen = 3;
				}

				break;
			}
		}

	};

	private class Task extends TimerTask {
		public void run() {
			// Runs on the Timer thread. The below-zero check happens in handler, not here.
			recLen--;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);

		}
	}

	private int recLen = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes before
		// super.onCreate and any setContentView in subclasses.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getExitApplication().addActivity(this);
		// 表示竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		super.onCreate(savedInstanceState);
		ManageActivity.getManageActivityInstance().setHandler();
		
	}

	/**
	 * true表示二次退出，false表示单次退出
	 * 
	 * @param isExitTwo
	 */
	public void setExitTwo(boolean isExitTwo) {
		this.isExitTwo = isExitTwo;
	}

	/**
	 * 处理返回键，开启二次退出时需连按两次返回才退出整个应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onTouchBack();
			
			if (isExitTwo == true) {
				switch (backState) {
				case NULL_BACK_STATE:// 如果当前用户还没有退出过程

					task = new Task();
					// The first tick comes after one second, then one every second until handler
					// cancels the task.
					mTimer.schedule(task, 1000, 1000);
					Toast.makeText(this, "再按一次退出示例应用",
							Toast.LENGTH_SHORT).show();
					backState = FIRST_BACK_STATE;
					// An unrepeated press is consumed so the default back handling does not close
					// this activity.
					if (event.getRepeatCount() == 0) {
						return true;
					}
					break;

				case FIRST_BACK_STATE:// 把Activity 一层一层的退出
					// exit finishes every registered activity and then ends the process with
					// System.exit.
					MyApplication.getExitApplication().exit();
					MyApplication.getExitApplication().exit();
					break;
				}

			}
			// Without two-press exit, the first back press is consumed and nothing closes.
			// Held-key repeats fall through to default and reach the superclass.
			if (event.getRepeatCount() == 0) {
				return true;
			}
		default:
			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}


	/**
	 * 在按下返回键时调用该方法
	 */
	public void onTouchBack() {
		
	}


	public void setSaveInstanceState(MyActivity.SaveInstanceState saveInstanceState) {
		this.saveInstanceState = saveInstanceState;
	}

	/**
	 * 非横屏时固定为竖屏
	 */
	@Override
	protected void onResume() {
		
		// A requested landscape orientation is kept; any other orientation becomes portrait.
		if (this.getRequestedOrientation() !=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		super.onResume();
	}

	/**
	 * 保存状态时回调已设置的SaveInstanceState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);
		// Runs after super, so the listener adds its values to the bundle the framework already
		// filled.
		if (saveInstanceState != null) {
			saveInstanceState.onSaveInstanceState(outState);
		}
	}

	
	/**
	 * 销毁时停止返回键计时器，并从退出列表中移出
	 */
	@Override
	protected void onDestroy() {
		// Cancelling drops any pending countdown. A cancelled Timer cannot schedule again.
		mTimer.cancel();
		MyApplication.getExitApplication().removeActivity(this);
		super.onDestroy();
	}
}
