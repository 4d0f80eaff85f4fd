/*
 * Reads a JSON payload from the intent's "ids" extra and passes it, wrapped in a Message, through
 * handlerComment to a ManageComment instance that refreshes the comment screen. onCreate registers
 * the handler with Data first, then creates the manager in init, then processes the launching
 * intent, so manageComment exists before any message is delivered. Later intents to a running
 * instance go through the same path, and the back key is first passed to the manager.
 */
package com.syrono.example.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.syrono.example.data.Data;
import com.syrono.example.manageview.ManageComment;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.frameworkl.app.MyActivity;
import com.syrono.jary.frameworkl.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity  extends MyActivity{
	
	private ManageView manageComment=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Data.setManageComment(handlerComment);
		
		MyApplication.getExitApplication().addActivity(this);
		
	    init();
	    
	    getIntentMsgSendHandler(getIntent());
	}
	
	private void init(){
		manageComment = new ManageComment(this);		
	}
	
	@Override
	protected void onNewIntent(Intent i) {
		super.onNewIntent(i);
		// A running instance that receives a new intent re-sends that intent's ids, so the screen
		// refreshes without being recreated.
		getIntentMsgSendHandler(i);
	}
	
	private void getIntentMsgSendHandler(Intent i){
		String jsonStr=i.getStringExtra("ids");
		
		JSONObject json=null;
		try {
			// Malformed text is logged and the message is still sent, with a null obj.
			json=new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Message msg=new Message();
		msg.obj=json;
		handlerComment.sendMessage(msg);
	}
	
	private Handler handlerComment = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            manageComment.refreshView(msg);
        }
    };
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {    	

		case KeyEvent.KEYCODE_BACK:	
			manageComment.onBackKeyChangeView();
			break;
		}
    	
    	// Default back handling still follows after the manager has reacted.
    	return super.onKeyDown(keyCode, event);
	}

}
