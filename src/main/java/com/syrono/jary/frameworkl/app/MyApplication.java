/*
 * Keeps a process-wide list of open activities in the order they registered, so they can be
 * finished together. Activities add themselves on create and remove themselves on destroy. exit
 * finishes each listed activity and then terminates the process. Helpers hide the soft keyboard
 * and test network connectivity.
 */
package com.syrono.jary.frameworkl.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 该类解决压入多个Activity后，按下按键退出完全退出的问题
 * @version 对Activity的扩展，使压入多个activity不会退出不完全的问题
 *  
 */
public class MyApplication extends Application {
	
	public static MyApplication myApplication = null;
	private LinkedList<Activity> mLinkedList = new LinkedList<Activity>();
	// 用于收起键盘
	private InputMethodManager imm;
	
	private MyApplication() {}
	
	/**
	 * 获取单例
	 * @return
	 */
	
	public static MyApplication getExitApplication() {
		
		// Builds the shared instance with the private constructor on the first call and returns
		// that same object afterwards.
		if (myApplication == null) {
			myApplication = new MyApplication();
		} 
		return myApplication;		
	}
	
	public void addActivity(Activity activity) {
		
		mLinkedList.add(activity);	
	}
	
	/**
	 * 页面销毁时移出列表，加入过两次的也一并移出
	 */
	public void removeActivity(Activity activity) {
		
		// Removing an activity that is not in the list leaves the list unchanged.
		mLinkedList.removeAll(Collections.singleton(activity));
	}
	
	/**
	 * 获取最上层的Activity
	 * @return
	 */
	public Activity getTopActivity() {
		// Walks the whole list and keeps its last element, the most recently added activity still
		// registered. Returns null when the list is empty.
		Activity activity = null;
		for (Activity activity2 : mLinkedList) {
			activity = activity2;
		}
		return activity;
	}
	
	
	public void exit() {
		
		for (Activity activity : mLinkedList) {
			activity.finish();
		}
		// Ends the process with status 0 right after the finish requests, so callers of exit do
		// not continue.
		System.exit(0);
	}
	
	/**
	 * 收回键盘
	 */
	public  void keyboardNoShow(View view,Activity activity){
		
		imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 passes no hide options.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		
	}
	
	/**
		 * 判断网络是否连接
		 * 
		 * @param activity
		 *
		 * @return true  网络可以用
		 */
	public  boolean isConnect(Activity activity) {  

	        try {  

	                ConnectivityManager connectivity = (ConnectivityManager) activity
	                                .getSystemService(Context.CONNECTIVITY_SERVICE);  

	                if (connectivity != null) {  

	                        // 获取当前活动的网络信息  

	                        NetworkInfo info = connectivity.getActiveNetworkInfo();  

	                        // Returns true only when an active network exists, reports itself
	                        // connected, and is in the CONNECTED state. A missing service or no
	                        // active network gives false.
	                        if (info != null && info.isConnected()) { 
	                                if (info.getState() == NetworkInfo.State.CONNECTED) {  

	                                        // 判断当前网络是否已经连接  
	                                	//表示网络可以用，返回true
	                                        return true;  

	                                }  

	                        }  

	                }  

	        } catch (Exception e) {  

	                // Any exception is logged under the tag "error", and the method then returns
	                // false.
	                Log.v("error", e.toString());  

	        }  
	        return false;  

	}
}
