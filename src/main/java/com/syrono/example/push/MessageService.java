/*
 * Runs a repeating tick on a Handler every 10 seconds. On every 20th tick, if the local time is
 * between 8:00 and 8:30, it asks the server for articles newer than the last id it stored. Each
 * returned article whose id is not yet in the comma-separated list under "pushnews" is appended to
 * that list and posted as its own notification, which opens ArticleActivity. onStartCommand
 * prepares the shared notification template and starts the loop, and onDestroy stops it.
 */
package com.syrono.example.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.logo.R;
import com.syrono.example.article.ArticleActivity;
import com.syrono.example.data.Data;
import com.syrono.jary.framework.web.AsyncTaskTime;
import com.syrono.jary.framework.widget.MySharedPreferences;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the server every 10 seconds once started and posts one notification per article returned
 * during the morning window that was not pushed before.
 */
public class MessageService extends Service{
	private String TAG = "sc";
	private MySharedPreferences mySharedPreferences = null;
	/**推送message事件来启动我的Activity页面**/
	private Intent messageIntent=null;
	private PendingIntent messagePendingIntent=null;
	/**Notification唯一标识**/
	private int messageNotificationID = 1000;
	private Notification messageNotification=null;
	private NotificationManager messageNotificationManager=null;
	private RemoteViews contentView = null;
	private Calendar time = null;
	private Context context = null;
	private int index = 1;
	/**
	 * Used only to schedule the runnable; it is bound to the looper of the thread that creates the
	 * service.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	private Runnable runnable=new Runnable() {
		@Override
		public void run() {
			// index counts ticks, so a request can go out only once every 20 ticks, that is every
			// 200 seconds. At 1000 the count is set to 0 and then incremented to 1, so the next
			// request tick again comes 20 ticks later.
			if (index % 20 == 0) {
				if (index == 1000) {
					index = 0;
				}
				if (isPushTime())
					requestService();
			}
			index++;
			Log.i("service", "index===" + index);
			// The runnable reschedules itself, so the loop keeps running until removeCallbacks is
			// called.
			handler.postDelayed(this, 1000*10);
		}
	};
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("service", "service========onCreate()");
		time = Calendar.getInstance();
	}
	
	/**检测是否到了推送时间（早上8:00到8:30之间）**/
	private boolean isPushTime() {
		boolean isPush = false;
		// This string gives the window start as hour:minute, while the end minute is the fixed 30
		// below, so the window runs from 8:00 to 8:30 inclusive. For example, 8:30 returns true,
		// while 8:31 and 9:00 return false.
		String morningStart = "8:0";
		
		String[] morningTime = morningStart.split(":");
		
		int morningHour = Integer.parseInt(morningTime[0]);
		int morningMinute = Integer.parseInt(morningTime[1]);
		// A fresh Calendar is taken on each call, so the check uses the current local time rather
		// than the time at onCreate.
		time = Calendar.getInstance();
		int newHour = time.get(Calendar.HOUR_OF_DAY);
		int newMinute = time.get(Calendar.MINUTE);
		if (newHour == morningHour) {
			if (newMinute >= morningMinute && newMinute <= 30) {
				isPush = true;
				Log.i("time", "到了推送时间当前时间为：" + newHour + ":" + newMinute);
			} else {
				isPush = false;
				Log.i("time", "没有到推送时间当前时间为：" + newHour + ":" + newMinute);
			}
		} else {
			isPush = false;
			Log.i("time", "没有到推送时间当前时间为：" + newHour + ":" + newMinute);
		}
		
		return isPush;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = getApplicationContext();
		mySharedPreferences = MySharedPreferences.getMySharedPreference(context);

		// One Notification and one RemoteViews are built here and reused; sendNotification
		// rewrites their text and intent before each notify.
		messageNotification = new Notification();
		messageNotification.icon = R.drawable.syrono_lg_application;
		// 自定义Notification样式
		contentView = new RemoteViews(getPackageName(), R.layout.syrono_push_view);
		contentView.setImageViewResource(R.id.image, R.drawable.syrono_lg_application);

		messageNotification.contentView = contentView;
		messageNotification.defaults |= Notification.DEFAULT_LIGHTS;
		messageNotification.defaults |= Notification.DEFAULT_VIBRATE;
		messageNotification.defaults |= Notification.DEFAULT_SOUND;
		// The sound is an entry from the device's internal audio store, and the green light blinks
		// 300 ms on and 1000 ms off.
		messageNotification.sound = Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
				"2");
		messageNotification.ledARGB = Color.GREEN;
		messageNotification.ledOnMS = 300;
		messageNotification.ledOffMS = 1000;
		messageNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;// 设置为点击后自动取消

		messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// A repeated start drops the pending run first, so one polling loop runs however often it starts.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
		Log.i("service", "startCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**请求服务器**/
	private void requestService(){
		// getMaxId supplies the last stored id, or 0 before anything has been pushed.
		String url = "http://www.news-host.example/news/index.php?m=newsapi&c=index&a=pushNews&articleID=" + getMaxId();
		Log.i("service", "推送请求的URL为" + url);
		new RequestService().execute(url);
	}
	
	/**
	 * 请求服务器
	 */
	private class RequestService extends AsyncTaskTime{
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null, empty and "{}" replies mean there is nothing to push, so they are dropped.
			if (result != null && !result.equals("") && !result.equals("{}")) {
				Log.i("service", "result===" + result);
				sendNotification(result);
			}
			
		}
	}
	
	/**发送消息**/
	private void sendNotification(String result){
		try {
			// Expects an object holding a "pushnews" array whose items have plainNewsContent and
			// articleID. A JSONException ends the loop, and notifications already posted stay in
			// place.
			JSONArray array = new JSONObject(result).getJSONArray("pushnews");
			for (int i = 0; i < array.length(); i++) {
				String articleContent = array.getJSONObject(i).getString("plainNewsContent");
				int articleId = array.getJSONObject(i).getInt("articleID");
				
				/**判断是否已经推送这条资讯**/
				String idsStr = mySharedPreferences.readString("pushnews");
				boolean isPushed = false;
				// When nothing is stored yet, the id is saved alone and still notified. Otherwise,
				// with "12,15" stored, article 15 is skipped, while article 17 is saved as
				// "12,15,17" and notified.
				if (idsStr == null || idsStr.equals("")) {
					mySharedPreferences.save("pushnews", articleId + "");
				} else {
					String[] ids = idsStr.split(",");
					int idTemp = 0;
					for (int j = 0; j < ids.length; j++) {
						idTemp = Integer.parseInt(ids[j]);
						if (idTemp == articleId) {
							isPushed = true;
							Log.i("service", "这条新闻已经被推送id===" + articleId);
							break;
						}
					}
					if (!isPushed) {
						StringBuffer idsSb = new StringBuffer(idsStr);
						idsSb.append("," + articleId);
						mySharedPreferences.save("pushnews", idsSb.toString());
						Log.i("service", "推送保存所有新闻的id为===" + idsSb.toString());
					}
				}
				// An article already pushed is not shown again.
				if (isPushed)
					continue;
				
				contentView.setTextViewText(R.id.text, articleContent);
				messageNotification.tickerText = articleContent;
				
				messageIntent = new Intent(this, ArticleActivity.class);
				messageIntent.putExtra("articleID", articleId);
				messageIntent.putExtra("sendMessage", Data.UI_NOTIFICATION);
				
				// The article id is the request code, so each article's pending intent stays live.
				messagePendingIntent=PendingIntent.getActivity(this, articleId, messageIntent, PendingIntent.FLAG_CANCEL_CURRENT );
				messageNotification.contentIntent = messagePendingIntent;

				// Each article gets a notification id of its own.
				messageNotificationManager.notify(messageNotificationID++, messageNotification);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i(TAG, "发出消息");
	}
	
	/**得到要推送的新闻的最大id**/
	private int getMaxId(){
		int maxId = 0;
		/**获取缓存到本地的id，取最后一个作为最大的id**/
		String idsStr = mySharedPreferences.readString("pushnews");
		if (idsStr == null || idsStr.equals("")) {
			
		} else {
			String[] idsArray = idsStr.split(",");
			// Takes the last entry, which is the most recently appended id, so "12,15,17" gives
			// 17; with nothing stored the result stays 0.
			maxId = Integer.parseInt(idsArray[idsArray.length - 1]);
			Log.i("service", "推送推送新闻的最大id===" + maxId);
		}
		return maxId;
	}
	
	/**
	 * Logs the call and returns a fixed greeting text.
	 */
	public String getServerMessage(){
    	Log.i(TAG, "getmessage");
    	return "亲,今晚我们花前月下,谈谈人生,说说理想~~!";
    }
	
	@Override
	public void onDestroy() {
		// Stops the polling loop this service started; the app's process keeps running.
		handler.removeCallbacks(runnable);
		super.onDestroy();
		Log.i(TAG, "destroy");
	}
}
