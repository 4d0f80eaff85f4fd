/*
 * Shows the article page in an activity. Building it sets an ArticleView as the activity's
 * content, and refreshView hands the message's JSONObject to that view. The Back key starts
 * YiminjiayuanMainActivity directly, not through the shared switching handler.
 */
package com.syrono.example.manageview;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.syrono.example.article.ArticleView;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class ManageArticle implements ManageView{
	
	private Activity activity = null;
	private ViewPage articleView = null;
	
	public ManageArticle(Activity activity){
		this.activity = activity;
		init();
	}
	
	private void init(){
		articleView = new ArticleView(activity);
		activity.setContentView(articleView.getView());
	}

	@Override
	public void changeView(Message message) {
	}

	@Override
	public void refreshView(Message message) {
		// message.obj must be a JSONObject, or the cast throws.
		articleView.setViewMessage((JSONObject) message.obj);
	}

	@Override
	public void onBackKeyChangeView() {
		backMain();
	}
	
	private void backMain(){
		Intent intent = new Intent();
		intent.setClass(activity, YiminjiayuanMainActivity.class);
		activity.startActivity(intent);
	}
	
}
