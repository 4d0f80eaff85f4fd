/*
 * Builds the right-hand menu page from a layout and wires its entries. The account, push, collect
 * and search entries each call gotoRightActivity, which posts a MessageActivityIntent for
 * Data.ACTIVITY_RIGHT, carrying that entry's UI constant as catid, to the handler from
 * Data.getManageActivityHandler(). The exit entry brings up the home screen. The toggle starts or
 * stops MessageService and stores the choice both in the "pushState" preference and in AppSet. The
 * update entry asks UpdateManager to check for an update. All wiring happens once in the
 * constructor, and getView only returns the built view.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.logo.R;
import com.syrono.example.data.AppSet;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.example.push.MessageService;
import com.syrono.example.update.UpdateManager;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.widget.MySharedPreferences;

import org.json.JSONObject;

/**
 * 
 * 描述：右边的界面
 *
 */
public class RigthView implements ViewPage
{	
	private Activity activity = null;

	private View view = null;

	private TextView tvAccount = null;

	private LinearLayout llCollect = null;
	private LinearLayout llPush = null;
	private LinearLayout llSearch = null;
	private LinearLayout llExit = null;

	/**
	 * Its checked state and background are set from the stored "pushState" value.
	 */
	private ToggleButton tBtIsPush = null;

	private LinearLayout llUpdate = null;

	//更新管理器
	private UpdateManager updateManager = null;

	public RigthView(Activity activity)
	{
		super();
		this.activity = activity;		
		// The constructor does all inflation and listener setup once.
		init();
	}

	private void init()
	{
		this.view = activity.getLayoutInflater().inflate(R.layout.syrono_main_right, null);
		this.tvAccount = (TextView) this.view.findViewById(R.id.rigth_tv_account);

		this.tvAccount.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				gotoRightActivity(Data.UI_ACCOUNT);
			}
		});

		this.llPush = (LinearLayout) view.findViewById(R.id.rigth_ll_push);

		this.llPush.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				gotoRightActivity(Data.UI_PUSH);
			}
		});

		this.llCollect = (LinearLayout) this.view.findViewById(R.id.rigth_ll_collect);

		this.llCollect.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				gotoRightActivity(Data.UI_COLLECT);				
			}
		});

		this.llExit = (LinearLayout) view.findViewById(R.id.rigth_ll_exit);

		this.llExit.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				// Exit does not finish the activity; it starts the home screen with
				// FLAG_ACTIVITY_CLEAR_TOP, so the app stays in the background.
				Intent home = new Intent( Intent.ACTION_MAIN );

				home.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

				home.addCategory( Intent.CATEGORY_HOME );

				activity.startActivity( home );			
			}
		});

		this.llSearch = (LinearLayout) view.findViewById(R.id.rigth_ll_search);

		this.llSearch.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				gotoRightActivity(Data.UI_NEWS_SEARCH);
			}
		});

		this.tBtIsPush = (ToggleButton) view.findViewById(R.id.rigth_tBt_isPush);

		// A stored 0 counts the same as AppSet.PUSH_TRUE, so push shows as on. A value matching
		// none of the cases leaves the toggle and background as the layout defines them.
		int pushState = MySharedPreferences.getMySharedPreference(activity).readInt("pushState");

		if(pushState == 0 || pushState == AppSet.PUSH_TRUE)
		{
			// The change listener is attached only after this, so setting the starting state
			// neither starts nor stops the service nor saves anything.
			this.tBtIsPush.setChecked(true);
			this.tBtIsPush.setBackgroundResource(R.drawable.syrono_bt_push_on);
		}
		else if(pushState == AppSet.PUSH_FALSE)
		{
			this.tBtIsPush.setBackgroundResource(R.drawable.syrono_bt_push_off);
			this.tBtIsPush.setChecked(false);
		}

		this.tBtIsPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				// isChecked already matches the button's state, so this call changes nothing and
				// does not fire the listener again.
				tBtIsPush.setChecked(isChecked);

				if(isChecked)
				{
					Intent intent = new Intent(activity, MessageService.class);

					tBtIsPush.setBackgroundResource(R.drawable.syrono_bt_push_on);

					activity.startService(intent);	

					// The preference is read back on the next init, and AppSet keeps the same
					// value in memory.
					MySharedPreferences.getMySharedPreference(activity).save("pushState", AppSet.PUSH_TRUE);

					//全局变量设置
					AppSet.setPushState(AppSet.PUSH_TRUE);
				}
				else
				{
					tBtIsPush.setBackgroundResource(R.drawable.syrono_bt_push_off);

					activity.stopService(new Intent(activity, MessageService.class));

					MySharedPreferences.getMySharedPreference(activity).save("pushState", AppSet.PUSH_FALSE);

					//全局变量设置
					AppSet.setPushState(AppSet.PUSH_FALSE);
				}			
			}
		});

		// 检测更新
		updateManager = new UpdateManager(activity, true);

		// UpdateManager is created once during init, and a check runs only when this entry is
		// tapped.
		this.llUpdate = (LinearLayout) this.view.findViewById(R.id.rigth_ll_update);

		this.llUpdate.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				updateManager.requestUpdateService();
			}
		});
	}

	/**
	 * 发送消息
	 */
	private void gotoRightActivity(int gotoView)
	{
		// The target screen travels in catid, not in sendMsgView as in the list adapters.
		// Data.ACTIVITY_RIGHT picks the screen group.
		MessageActivityIntent messageActivityIntent = new MessageActivityIntent();	

		messageActivityIntent.setNewsActivity(activity);

		messageActivityIntent.setForActivity(Data.ACTIVITY_RIGHT);

		messageActivityIntent.setCatid(gotoView);

		//消息
		Message msg = new Message();
		msg.obj = messageActivityIntent;

		Data.getManageActivityHandler().sendMessage(msg);
	}

	@Override
	public View getView() 
	{	
		// Returns the same view every time; unlike PushView, it starts no reload.
		return this.view;
	}

	@Override
	public JSONObject getRequestMsg() 
	{		
		// This page makes no request of its own.
		return null;
	}

	@Override
	public void setViewRunnable(Runnable runnable) 
	{		
	}

	@Override
	public void setViewMessage(JSONObject json) 
	{		
	}
}
