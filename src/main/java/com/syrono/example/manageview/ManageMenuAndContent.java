/*
 * Builds a body that holds the news menu and the news content in one inflated layout, and routes
 * refresh messages to one of the two views by arg1. Unlike the other managers it does not set the
 * activity's content view. The caller gets the root through getView and places it. The right
 * button opens the activity's right-hand panel.
 */
package com.syrono.example.manageview;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.mainview.NewsContentView;
import com.syrono.example.mainview.NewsMenuView;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.frameworkl.app.SlidingActivity;

import org.json.JSONObject;

/**
 * 
 * @ClassName: ManageMenuAndContent 
 * @Description: 管理菜单和内容界面
 *
 */
public class ManageMenuAndContent implements ManageView{
	
	View mView = null;
	Button btShowLeft;
	Button btShowRight;
	
	private LinearLayout llNewsMenu = null;
	private LinearLayout llNewsContent = null;
	private ViewPage vMenu = null;
	private ViewPage vContent = null;
	private LayoutInflater inflater = null;
	private Activity activity = null;
	  
	public ManageMenuAndContent(Activity activity,LayoutInflater inflater){
		this.activity = activity;
		this.inflater = inflater;
		init();
	}

	private void init(){
		// Inflated without a parent, so the caller decides where the root goes.
		mView = inflater.inflate(R.layout.syrono_content_body, null);
		
		btShowRight = (Button) mView.findViewById(R.id.showRight);
		vMenu = new NewsMenuView(activity);
		llNewsMenu = (LinearLayout) mView.findViewById(R.id.content_ll_newsMenu);
		llNewsMenu.addView(vMenu.getView());
		llNewsContent = (LinearLayout) mView.findViewById(R.id.content_ll_content);
		vContent = new NewsContentView(activity);
		llNewsContent.addView(vContent.getView());
		// The click casts activity to SlidingActivity, so this manager must be built with one, or
		// the first click throws ClassCastException.
		btShowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	((SlidingActivity)activity).showRight();
            }
        });
	}
	
	@Override
	public void changeView(Message message) {
	}

	@Override
	public void refreshView(Message message) {
		// arg1 UI_MENU refreshes the menu and UI_NEWS_CONTENT refreshes the content; obj must be a
		// JSONObject.
		switch (message.arg1) {
		case Data.UI_MENU://菜单视图
			vMenu.setViewMessage((JSONObject) message.obj);
			break;
		case Data.UI_NEWS_CONTENT://内容视图
			vContent.setViewMessage((JSONObject) message.obj);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onBackKeyChangeView() {
	}
	
	/**
	 * Returns the root inflated in init, the same object on every call.
	 */
	public View getView(){
		return mView;
	}

}
