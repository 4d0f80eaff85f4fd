/*
 * Ties a request for one URL to a com.norneza.state.StateView that shows loading, failure or
 * success. requestService, and a tap on the failure panel, both post the same runnable to a
 * Handler, and each run builds a new Task for the stored url. Task shows loading before the
 * request and failure on cancel or an empty result. A non-empty result shows success and goes to
 * the ResultMessage callback. Callers add getAddMustStateView() to their layout to show the
 * overlay.
 */
package com.syrono.jary.framework.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrono.jary.framework.util.TextUtil;

public class RequestAsyncTask {
	private Activity activity = null;
	
	public RequestAsyncTask(Activity activity, String url)
	{
		this.activity = activity;
		this.url = url;
		init();
	}
	
	private com.norneza.state.StateView stateView = null;
	private View vState = null;
	private String url = null;
	/**
	 * A fresh Task is created on each run, so retries never reuse a task that has already
	 * executed.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			new Task().execute(url);
		}
	};
	
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	private void init(){
		stateView = new com.norneza.state.StateView(activity);
		vState = stateView.getView();
		stateView.setOnLoseClickListener(new com.norneza.state.StateView.OnClickListenerState() {
			@Override
			public void OnClickListenerLose() {
				handler.post(runnable);
			}
		});
	}
	
	public View getAddMustStateView(){
		return vState;
	}
	
	public void requestService(){
		handler.post(runnable);
	}
	
	private class Task extends AsyncTaskTime
	{

		@Override
		protected void onCancelled() {
			super.onCancelled();
			stateView.setState(com.norneza.state.StateView.LOSE_STATE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			stateView.setState(com.norneza.state.StateView.LOAD_STATE);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// With a non-empty result but no ResultMessage set, neither branch changes the state,
			// so the overlay stays on loading.
			if(!TextUtil.isEmpty(result)){
				if(resultMessage != null){
					stateView.setState(com.norneza.state.StateView.SUCCEED_STATE);
					resultMessage.resultMessage(result);
				}
			}else{
				stateView.setState(com.norneza.state.StateView.LOSE_STATE);
			}
		}
		
	}
	public ResultMessage resultMessage = null;
	
	public void setResultMessage(ResultMessage resultMessage) {
		this.resultMessage = resultMessage;
	}
	
	public interface ResultMessage{
		void resultMessage(String result);
	}
}
