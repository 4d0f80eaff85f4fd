/*
 * Hosts the tabbed home screen: onCreate builds its content through YiminjiayuanView and starts an
 * update check. It also handles press-back-twice-to-exit. The first back press shows a toast, sets
 * backState to FIRST_BACK_STATE and schedules a Task. That Task lowers recLen once a second and
 * posts message 1 to the handler. The handler cancels the task and resets the state once recLen
 * drops below zero. A second back press inside that window sends the user to the home screen.
 */
package com.syrono.example.yiminjiayuan.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.syrono.example.update.UpdateManager;
import com.syrono.example.yiminjiayuan.main.view.YiminjiayuanView;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.frameworkl.app.MyTabActivity;

import java.util.Timer;
import java.util.TimerTask;

public class YiminjiayuanMainActivity extends MyTabActivity {
	private ViewPage yiminjiayuanMainView = null;
	private UpdateManager updateManager = null;
	Task task = null;
	private final int NULL_BACK_STATE = 1;
	private final int FIRST_BACK_STATE = 2;
	private int backState = NULL_BACK_STATE;
	private Timer timer = new Timer();

	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Starting from 5, the ticks give 4, 3, 2, 1, 0, -1, so the first window closes
				// after about six seconds. The reset to 3 makes each later window about four
				// seconds.
				if (recLen < 0) {
					task.cancel();
					backState = NULL_BACK_STATE;
					recLen = 3;

				}
				break;
			}

		}
	};

	// Counts down the time window in which a second back press exits
	private class Task extends TimerTask {
		@Override
		public void run() {
			recLen--;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	private int recLen = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new YiminjiayuanView(this);

		updateManager = new UpdateManager(this, false);
		updateManager.requestUpdateService();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			switch (backState) {
			case NULL_BACK_STATE:
				task = new Task();
				// The task first runs after one second and then every second. A new Task is built
				// for each window because a cancelled TimerTask cannot be scheduled again.
				timer.schedule(task, 1000, 1000);
				Toast.makeText(this, "再按一次退出移民家园", Toast.LENGTH_SHORT).show();
				backState = FIRST_BACK_STATE;
				// Only the first event of a key-repeat sequence is consumed; a held key falls
				// through to default handling.
				if (event.getRepeatCount() == 0) {
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}

			case FIRST_BACK_STATE:
				// Shows the launcher instead of calling finish(), and backState stays
				// FIRST_BACK_STATE until the timer resets it.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
				return super.onKeyDown(keyCode, event);

			default:
				return super.onKeyDown(keyCode, event);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so no more ticks reach the handler after destruction.
		timer.cancel();
		super.onDestroy();
	}
}
