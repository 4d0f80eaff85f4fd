/*
 * Implements RequestService by running a MyAsyncTask subclass against the given URL, passing it
 * the JSON message, the activity and recLen 50. The task's onPost callback is empty and
 * getRequestMsg returns null, so no result is read back here.
 */
package com.syrono.example.requestservice;

import android.app.Activity;

import com.syrono.jary.framework.kernel.RequestService;
import com.syrono.jary.framework.web.MyAsyncTask;

import org.json.JSONObject;

public class MainRequestService implements RequestService {
	private Activity activity = null;
	private MainService mainService = null;
	private int recLen = 50;

	public MainRequestService(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void requestService(JSONObject msg, String url) {
		// Each call creates a new task, and the field keeps only the latest one.
		mainService = new MainService(msg, activity, recLen);
		mainService.execute(url);
	}

	private class MainService extends MyAsyncTask {

		public MainService(JSONObject jsonObject, Activity activity, int recLen) {
			super(jsonObject, activity, recLen);
		}

		@Override
		public void onPost(String result) {
		}
	}

	@Override
	public Object getRequestMsg() {
		return null;
	}

}
