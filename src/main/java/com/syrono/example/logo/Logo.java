/*
 * Splash screen: shows the syrono_logo layout and, 2000 ms later, runs runnableMain. runnableMain
 * sends a MessageActivityIntent for Data.ACTIVITY_YIMINJIAYUAN_MAIN, with this activity as the
 * source, to the handler from Data.getManageActivityHandler, then finishes.
 */
package com.syrono.example.logo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.jary.frameworkl.app.MyActivity;

/**
 * 启动界面：显示logo，稍后进入移民家园主界面
 */
public class Logo extends MyActivity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syrono_logo);
		// The handler was created with the activity on the main thread, so runnableMain runs
		// there.
		handler.postDelayed(runnableMain, 2000);
	}

	private Runnable runnableMain = new Runnable() {

		@Override
		public void run() {
			MessageActivityIntent messageActivityIntent = new MessageActivityIntent();
			messageActivityIntent.setForActivity(Data.ACTIVITY_YIMINJIAYUAN_MAIN);
			messageActivityIntent.setNewsActivity(Logo.this);
			Message msg = new Message();
			msg.obj = messageActivityIntent;
			Data.getManageActivityHandler().sendMessage(msg);
			finish();
		}
	};
}
