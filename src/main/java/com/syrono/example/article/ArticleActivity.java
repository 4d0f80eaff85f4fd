/*
 * Shows an article screen driven by messages: onCreate passes handlerArticle to
 * Data.setManageArticleHandler, builds a ManageArticle, then turns the launch intent into a
 * message. Each intent with a nonzero articleID, from onCreate or onNewIntent, becomes a
 * JSONObject of articleID and sendMessage. handlerArticle hands that JSONObject to
 * ManageArticle.refreshView on the main thread. Back key presses go to
 * ManageArticle.onBackKeyChangeView first.
 */
package com.syrono.example.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.syrono.example.data.Data;
import com.syrono.example.manageview.ManageArticle;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.frameworkl.app.MyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends MyActivity{
	
	private ManageView manageArticle=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Data.setManageArticleHandler(handlerArticle);
		
	    // Must come before any message is handled, because handleMessage calls manageArticle with
	    // no null check.
	    init();
	    
	    getIntentMsgSendHandler(getIntent());
	}
	
	private void init(){
		manageArticle = new ManageArticle(this);
	}
	
	@Override
	protected void onNewIntent(Intent i) {
		super.onNewIntent(i);
		getIntentMsgSendHandler(i);
	}
	
	private void getIntentMsgSendHandler(Intent i){
		int articleID=i.getIntExtra("articleID", 0);
		// 从评论界面返回时没有articleID，保持当前文章
		if(articleID == 0)
			return;
		
		JSONObject json=new JSONObject();
		try {
			json.put("articleID", articleID);
			json.put("sendMessage", i.getIntExtra("sendMessage", 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Message msg=new Message();
		msg.obj=json;
		handlerArticle.sendMessage(msg);
	}
	
	private Handler handlerArticle = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            manageArticle.refreshView(msg);
        }
    };
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {    	

		case KeyEvent.KEYCODE_BACK:	
			manageArticle.onBackKeyChangeView();
			break;
		}
    	
    	// The back key still reaches super, so the default handling runs after the view change.
    	return super.onKeyDown(keyCode, event);
	}

}
