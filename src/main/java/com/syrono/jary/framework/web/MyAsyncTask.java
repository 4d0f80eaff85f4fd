/*
 * Fetches a JSON string for a URL on a background thread through HttpJson.getJson while a
 * non-cancelable progress dialog is shown, and enforces a countdown timeout. onPreExecute shows
 * the dialog and starts a Timer whose task decrements recLen once a second and posts a message to
 * the Handler. The Handler runs on the UI thread and closes everything once the count drops below
 * zero. onPostExecute stops the timer and hands a usable result to the subclass's onPost only if
 * the timeout has not already fired.
 */
package com.syrono.jary.framework.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.logo.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public abstract class MyAsyncTask extends AsyncTask<String, Integer, String> {
	private JSONObject jsonObject = null;
	private Activity activity = null;
	private AlertDialog dialog;
	/**
	 * Set by the Handler once the countdown expires and checked in onPostExecute, so a result that
	 * arrives late is dropped.
	 */
	private boolean outTime = false;

	public abstract void onPost(String result);

	/**
	 * The Handler is bound to the looper of the thread that builds the task, so the Timer thread's
	 * ticks are carried over to that thread before the dialog is touched.
	 */
	final Handler handler = new Handler() { 
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
            case 1: 
                // countdown expired: close the dialog and give up on the request
                if (recLen < 0) { 
                	timer.cancel();
                	dialog.dismiss();
                	onCancelled();
                    Toast.makeText(activity, "网络请求超时", Toast.LENGTH_SHORT).show(); 
                	outTime = true;
                	onCancelled();
                } 
                break; 
            } 
        } 
    };
    /**
     * Seconds left before the timeout. For example, with recLen 10 the ticks at 1 s through 10 s
     * bring it down to 0, and the tick at 11 s makes it -1 and triggers the timeout.
     */
    private int recLen = 0;   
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
	
	public MyAsyncTask(JSONObject jsonObject, Activity activity,int recLen)
	{
		this.jsonObject = jsonObject;
		this.activity = activity;
		this.recLen = recLen;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Only the first argument is used as the URL.
		return HttpJson.getJson(params[0]);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dialog.dismiss();
		timer.cancel();
	}
	
	@Override
	protected void onPreExecute() {
		dialog = new AlertDialog.Builder(activity).create(); 
		dialog.show(); 
		dialog.setCancelable(false);
		Window window = dialog.getWindow(); 
		window.setContentView(R.layout.syrono_util_progress);
		TextView tvHint = (TextView) window.findViewById(R.id.progress_tv_hini);
		tvHint.setTextColor(Color.BLACK);
		tvHint.setText("请稍等....");
		// The first tick comes after one second and the rest follow every second, so recLen counts
		// whole seconds.
		timer.schedule(task,1000,1000);
		
	}

	@Override
	protected void onPostExecute(String result) {
		timer.cancel();
		dialog.cancel();
		// Null, empty or "{}" results go to onCancelled, which dismisses the dialog and cancels
		// the timer again.
		if(result == null || result.equals("") || result.equals("{}")){
			onCancelled();
		}else{
			if (!outTime) {
				onPost(result);
			}
		}
	}

}
