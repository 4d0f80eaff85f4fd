package com.syrono.jary.framework.web;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 请求一个 URL，限时内没有回复就调用 onCancelled
 */
@SuppressLint("HandlerLeak")
public class AsyncTaskTime extends AsyncTask<String, Integer, String> {

	/**
	 * Runs on the thread that built the task, so onCancelled is called there.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 倒计时结束：放弃请求
				if (recLen < 0) {
					timer.cancel();
					onCancelled();
				}
				break;
			}
		}
	};
	/**
	 * Seconds left before timeout; the timer lowers it once a second, so 5 times out on the sixth
	 * tick, about six seconds in, before HttpJson's own read timeout.
	 */
	private int recLen = 5;
	/**
	 * A cancelled Timer cannot be scheduled again, so each instance runs its countdown once.
	 */
	private Timer timer = new Timer();
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			recLen--;
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	@Override
	protected String doInBackground(String... params) {
		// null on any failure, as HttpJson returns. Subclass onPostExecute must handle null.
		return HttpJson.getJson(params[0]);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		timer.cancel();
	}

	@Override
	protected void onPreExecute() {
		// First tick after 1 s, then one every 1 s.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Subclasses must call super so the countdown stops.
	 */
	@Override
	protected void onPostExecute(String result) {
		// 已有回复，停止倒计时
		timer.cancel();
	}
}
