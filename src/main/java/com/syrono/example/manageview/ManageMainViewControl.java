/*
 * Builds and runs the home screen of a SlidingActivity. init inflates the main layout, puts a
 * MainView in its inner container under a hidden night-mode layer, and gives the view a runnable
 * that asks MainRequestService for data. changeView empties the container and, for UI_MAIN, shows
 * the MainView again with any new JSON. On the home view the Back key exits only on a second
 * press: the first press shows a toast and starts a timer that resets the state after a few
 * seconds.
 */
package com.syrono.example.manageview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.mainview.MainView;
import com.syrono.example.requestservice.MainRequestService;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.kernel.RequestService;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.frameworkl.app.MyApplication;
import com.syrono.jary.frameworkl.app.SlidingActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 
 * @ClassName: ManageMainViewControl 
 * @Description: 主页View的管理，并管理返回事件
 *
 */

public class ManageMainViewControl implements ManageView{
	
	private LinearLayout mainContent = null;//最里边的LinearLayout
	private View mainViewBody = null;//最底部的LinearLayout
	private int viewState = 0;//当前View的状态（Tag）
	private ViewPage mainView = null;//主页面的MainView
	private RequestService mainService = null;//请求数据服务
	private SlidingActivity activity = null;
	private LinearLayout llNight = null;//手机日夜间模式层
	
	public ManageMainViewControl(SlidingActivity activity){
		this.activity = activity;
		init();
	}
	
	private void init(){
		mainViewBody = this.activity.getLayoutInflater().inflate(R.layout.syrono_activity_main, null);
		mainContent = (LinearLayout) mainViewBody.findViewById(R.id.main_ll_content);
		llNight = (LinearLayout) mainViewBody.findViewById(R.id.main_ll_nigth);
		llNight.setVisibility(View.GONE);
		// Alpha runs from 0 to 255, so 80 leaves the night layer's background about 31% opaque.
		llNight.getBackground().setAlpha(80);
		mainView = new MainView(activity);
		// The MainView's view sits in mainContent, and mainViewBody, with the night-mode layer over
		// it, is the content view.
		mainContent.addView(mainView.getView());
		activity.setContentView(mainViewBody);
		mainService = new MainRequestService(activity);
		mainView.setViewRunnable(mainRunnableUI);
		// The save callback does nothing here.
		activity.setSaveInstanceState(new SlidingActivity.SaveInstanceState() {
			
			@Override
			public void onSaveInstanceState(Bundle outState) {
			}
		});	
		// State UI_MAIN is the home view, the only state the back key acts on.
		viewState = Data.UI_MAIN;
	}

	@Override
	public void changeView(Message message) {
		// arg1 picks the page; any value except UI_MAIN leaves mainContent empty.
		viewState = message.arg1;
		mainContent.removeAllViews();
		switch (message.arg1) {
		case Data.UI_MAIN:
			// A rebuilt MainView gets the same refresh runnable as in init.
			if(mainView == null){
				mainView = new MainView(activity);
				mainView.setViewRunnable(mainRunnableUI);
			}
			// With no obj the view is added back without new data.
			if(message.obj != null)
				mainView.setViewMessage((JSONObject) message.obj);
			mainContent.addView(mainView.getView());
			break;
		default:
			break;
		}
		
		
	}

	@Override
	public void refreshView(Message message) {
		
	}

	@Override
	public void onBackKeyChangeView() {
		switch (viewState) {
		case Data.UI_MAIN:
			MainBackKeyControl(backState);
			break;
		}
	}
	/**
	 * 主页返回键的逻辑
	 * @param backState
	 */
	private void MainBackKeyControl(int backState){
		//设置返回键状态的前进和回退
		switch (backState) {
		case NULL_BACK_STATE:
			// Each first press makes a new Task on the shared Timer, which ticks once a second
			// after a one-second delay.
			task = new Task();
			timer.schedule(task, 1000, 1000);
			Toast.makeText(activity, "再按一次退出移民新闻", Toast.LENGTH_SHORT).show();
			ManageMainViewControl.this.backState = FIRST_BACK_STATE;
			break;
		case FIRST_BACK_STATE:
			// A second press while the state is still FIRST_BACK_STATE exits the app.
			MyApplication.getExitApplication().exit();
			break;
		default:
			break;
		}
	}
	
	Task task = null;
	private final int NULL_BACK_STATE = 1;//未设置返回状态
	private final int FIRST_BACK_STATE = 2;//再按一次退出
	private int backState = NULL_BACK_STATE;
	private boolean isSchedule = false;
	private Timer timer = new Timer();
	/**
	 * Created on the thread that builds this object, so the reset below runs there, while Task
	 * decrements recLen on the Timer thread.
	 */
	final Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The reset happens on the first tick that takes recLen below zero. Starting from
				// 5, that is the sixth tick, about six seconds after the first press. After the
				// reset recLen is 3, so the next window is four ticks.
				if(recLen < 0) {
					task.cancel(); 
					isSchedule = false;
					backState = NULL_BACK_STATE;
					recLen = 3;
				}
				break;

			default:
				break;
			}
		}
	};
	private class Task extends TimerTask{
		public void run() {
		    recLen--;
		    Message message = new Message();
		    message.what = 1;
		    handler.sendMessage(message);
		    
		}
	}
	private int recLen = 5;
	
	
	/**
	 * 刷新MainView的runnable
	 */
	private Runnable mainRunnableUI = new Runnable() { 
		  public void run(){     
			  // Passes the MainView's current request message and a fixed API address to
			  // MainRequestService.
			  mainService.requestService(mainView.getRequestMsg(), "http://www.news-portal.example/news/index.php?m=newsapi&c=index&a=init&");
		  }     
	};

}
