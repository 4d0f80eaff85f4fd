/*
 * Runs a registered TaskCallback on the background thread and reports on the main thread. An
 * exception from the callback goes to onErrorHandle; otherwise the result goes to onTaskFinished.
 * Both get the constructor's context, which is null with the no-argument constructor.
 */
package com.syrono.jary.framework.web;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台工作交给注册的回调，结束后在主线程调用 onTaskFinished，回调抛出异常时调用 onErrorHandle
 */
public abstract class UserTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private Context context = null;
	private TaskCallback<Params, Progress, Result> callback = null;
	private Exception exception = null;

	public UserTask() {
	}

	public UserTask(Context context) {
		this.context = context;
	}

	public void registerCallback(TaskCallback<Params, Progress, Result> callback) {
		this.callback = callback;
	}

	@Override
	protected Result doInBackground(Params... params) {
		try {
			// Without registerCallback, callback is null and the NullPointerException is routed to
			// onErrorHandle.
			return callback.call(this, params);
		} catch (Exception e) {
			exception = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		// Only a stored exception picks the error path, so a null result still reaches
		// onTaskFinished.
		if (exception != null) {
			onErrorHandle(context, exception);
		} else {
			onTaskFinished(context, result);
		}
	}

	protected abstract void onTaskFinished(Context context, Result result);

	protected abstract void onErrorHandle(Context context, Exception exception);

	public interface TaskCallback<Params, Progress, Result> {
		Result call(UserTask<Params, Progress, Result> task, Params[] params) throws Exception;
	}
}
