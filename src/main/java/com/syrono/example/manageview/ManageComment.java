/*
 * Shows the comment page in an activity. Building it sets a CommentView as the activity's content,
 * and refreshView passes the message's JSONObject to that view. The Back key asks for the article
 * page by posting a request to the handler stored in Data, which ManageActivity registers there.
 */
package com.syrono.example.manageview;

import android.app.Activity;
import android.os.Message;

import com.syrono.example.comment.view.CommentView;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class ManageComment implements ManageView{

	private Activity activity = null;
	private ViewPage commentView = null;
	public ManageComment(Activity activity){
		this.activity = activity;
		init();
	}
	
	private void init(){
		commentView = new CommentView(activity);
		activity.setContentView(commentView.getView());
	}
	
	@Override
	public void changeView(Message message) {
	}

	@Override
	public void refreshView(Message message) {
		// message.obj must be a JSONObject, or the cast throws.
		commentView.setViewMessage((JSONObject) message.obj);
	}

	@Override
	public void onBackKeyChangeView() {
		backArticle();
	}
	
	/**
	 * 返回ArticleActivity
	 * @return void
	 */
	private void backArticle() {
		Message message = new Message();
		MessageActivityIntent messageActivityIntent = new MessageActivityIntent();
		// ACTIVITY_ARTICLE opens ArticleActivity. No article ID is set here, so no articleID extra
		// is passed on.
		messageActivityIntent.setForActivity(Data.ACTIVITY_ARTICLE);
		messageActivityIntent.setNewsActivity(activity);
		message.obj = messageActivityIntent;
		// Needs a handler to have been stored in Data first, as ManageActivity's constructor does;
		// the switch then runs later on that handler's thread.
		Data.getManageActivityHandler().sendMessage(message);
	}

}
