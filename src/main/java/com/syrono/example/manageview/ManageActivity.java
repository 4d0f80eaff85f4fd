/*
 * Switches between the app's activities through one shared instance. Its constructor registers a
 * Handler with Data, so other code can post switch requests either through sendMessageToHandler or
 * directly through the handler stored in Data. Each message carries a MessageActivityIntent.
 * handleMessage passes it to changeActivity, which picks the target class from the activity code,
 * adds any extras, starts the target from the sending activity and applies a slide animation.
 */
package com.syrono.example.manageview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syrono.example.article.ArticleActivity;
import com.syrono.example.comment.CommentActivity;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.example.logo.Logo;
import com.syrono.example.main.MainActivitySoldebex;
import com.syrono.example.main.rigth.MainRigthActivity;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;

import java.util.Hashtable;

/**
 * 
 * @ClassName: ManageActivity 
 * @Description: 界面activity的切换        possess Singleton
 *
 */
public class ManageActivity {
	
	private ManageActivity(){
		init();
	}
	
	/**
	 * Created on the first call to getManageActivityInstance and reused after that.
	 */
	private static ManageActivity manageActivity = null;
	private Activity newsActivity = null;
	private Hashtable<String, Activity> activityTable = new Hashtable<String, Activity>();
	
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that first creates the instance, and changeActivity runs on that thread.
	 */
	private Handler manageActivityHandler = new Handler(){
		   public void handleMessage(Message msg) {
			super.handleMessage(msg);
			changeActivity(msg);
		}
		
	};
	private MessageActivityIntent messageActivityIntent = null;
	
	
	/**
	 * 
	 * Registers the activity switching handler
	 * @Title init
	 * @return void
	 */
	private void init(){
		Data.setManageActivityHandler(manageActivityHandler);
	}
	
	/**
	 * Returns the one instance. On the first call it builds that instance, which also registers
	 * its handler with Data.
	 */
	public static ManageActivity getManageActivityInstance(){
		if (manageActivity == null) {
			manageActivity = new ManageActivity();
		}
		return manageActivity;
		
	}
	
	public void addActivityInTable(String key,Activity activity){
	}
	
	/**
	 * Registers the handler with Data again, the same call init makes.
	 */
	public void setHandler(){
		Data.setManageActivityHandler(manageActivityHandler);
	}
	
	/**
	 * message.obj must be a MessageActivityIntent with its sending activity set. That activity is
	 * both the intent's context and the one that starts it.
	 */
	private void changeActivity(Message message){
		Intent intent = new Intent();
		messageActivityIntent = (MessageActivityIntent) message.obj;
		newsActivity = messageActivityIntent.getNewsActivity();
		// Any other code leaves the intent without a target class but still starts it.
		switch (messageActivityIntent.getForActivity()) {
		case Data.ACTIVITY_LOGO:
			intent.setClass(newsActivity, Logo.class);
			break;
		case Data.ACTIVITY_MAIN:
			intent.setClass(newsActivity, MainActivitySoldebex.class);
			break;
		case Data.ACTIVITY_ARTICLE:
			int articleID = messageActivityIntent.getArticleID();
			int sendMsgView = messageActivityIntent.getSendMsgView();
			// An ID of 0 means no article, and both extras are skipped. With ID 42 and send view
			// 1, the intent carries articleID=42 and sendMessage=1.
			if(articleID != 0){
				intent.putExtra("articleID", articleID);
				intent.putExtra("sendMessage",sendMsgView);
			}
			intent.setClass(newsActivity, ArticleActivity.class);
			break;
		case Data.ACTIVITY_COMMENT:
			String jsonMsgStr = messageActivityIntent.getJsonMsgStr();
			// The ids extra is added only when a JSON string was given.
			if(jsonMsgStr != null)
				intent.putExtra("ids", jsonMsgStr);
			intent.setClass(newsActivity, CommentActivity.class);
			break;
		case Data.ACTIVITY_RIGHT:
			// catid is always passed, whatever its value.
			intent.putExtra("catid",messageActivityIntent.getCatid());
			intent.setClass(newsActivity, MainRigthActivity.class);
			break;
		case Data.ACTIVITY_YIMINJIAYUAN_MAIN:
			intent.setClass(newsActivity, YiminjiayuanMainActivity.class);
			break;
		default:
			break;
		}
		newsActivity.startActivity(intent);
		// Called right after startActivity so the slide animations apply to this transition.
		newsActivity.overridePendingTransition(android.R.anim.slide_in_left,  
				android.R.anim.slide_out_right);
	}
	
	
	/**
	 * Wraps the request in a Message and posts it, so the switch happens later on the handler's
	 * thread rather than inside this call.
	 */
	public void sendMessageToHandler(MessageActivityIntent messageActivityIntent){
		Message message = new Message();
		message.obj = messageActivityIntent;
		manageActivityHandler.sendMessage(message);
	}
	
}
