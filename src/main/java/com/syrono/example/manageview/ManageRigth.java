/*
 * Runs the screen of the right-hand panel: one inflated layout with a title, a back button and a
 * body container. changeView clears the body and sets the title from a table keyed by the same
 * page codes. It then shows the page chosen by arg1, building each page on first use and reusing
 * it after that, so a page keeps its state between visits. Both the back button and the Back key
 * post a request to Data's handler to go back to the main activity.
 */
package com.syrono.example.manageview;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.example.main.rigth.AccountView;
import com.syrono.example.main.rigth.CollectView;
import com.syrono.example.main.rigth.NewsSearch;
import com.syrono.example.main.rigth.NewsSearchResult;
import com.syrono.example.main.rigth.PushView;
import com.syrono.jary.framework.kernel.ManageView;
import com.syrono.jary.framework.kernel.ViewPage;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 
 * @ClassName: ManageRigth 
 * @Description: 管理右边侧滑视图类
 *
 */
public class ManageRigth implements ManageView{
	
	private Activity activity = null;
	private ViewPage account = null;//用户登录页
	private ViewPage collect = null;//收藏页
	private ViewPage push = null;//推视图
	private ViewPage newsSearch = null;//新闻搜索视图
	private View rightMain = null;
	private LinearLayout llBody = null;//中间容器
	private ViewPage newsSearchResult = null;//新闻搜索结果视图
	private TextView tvTitleView = null;
	/**
	 * Maps page codes to titles; a code with no entry gets null from get.
	 */
	private Hashtable<Integer, String> titleViewTable = new Hashtable<Integer, String>();
	private Button btBack = null;
	
	public ManageRigth(Activity activity){
		this.activity = activity;
		init();
	}
	
	private void init(){
		//view_rigth主类
		rightMain = activity.getLayoutInflater().inflate(R.layout.syrono_rigth, null);
		llBody = (LinearLayout) rightMain.findViewById(R.id.rigth_ll_body);
		tvTitleView = (TextView) rightMain.findViewById(R.id.rigth_tv_viewTitle);
		btBack = (Button) rightMain.findViewById(R.id.rigth_bt_back);
		//返回到MainActivity
		btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backMain();
			}
		});
		activity.setContentView(rightMain);
		// Title keys match the changeView codes. UI_NEWS_SEARCH_RESULT, search results, has no
		// title, so the title is set to null.
		titleViewTable.put(Data.UI_COLLECT, "我的收藏");
		titleViewTable.put(Data.UI_NEWS_SEARCH, "新闻搜索");
		titleViewTable.put(Data.UI_PUSH, "消息推送");
		titleViewTable.put(Data.UI_ACCOUNT, "用户登录");
	}
	

	@Override
	public void changeView(Message message) {
		llBody.removeAllViews();//移除所有视图，准备放入下一个
		int viewPage = message.arg1;
		// Set before the switch, so an unknown arg1 also leaves an empty body and a null title.
		tvTitleView.setText(titleViewTable.get(viewPage));
		switch (viewPage) {
		case Data.UI_ACCOUNT:
			// Each page is created once and kept in its field. When obj is present it must be a
			// JSONObject, and it updates the page before the page is shown.
			if(account == null)
				account = new AccountView(activity);
			if(message.obj != null)
				account.setViewMessage((JSONObject) message.obj);
			llBody.addView(account.getView());
			break;
		case Data.UI_COLLECT:
			if(collect == null)
				collect = new CollectView(activity);
			if(message.obj != null)
				collect.setViewMessage((JSONObject) message.obj);
			llBody.addView(collect.getView());
			break;
		case Data.UI_PUSH:
			if(push == null)
				push = new PushView(activity);
			if(message.obj != null)
				push.setViewMessage((JSONObject) message.obj);
			llBody.addView(push.getView());
			break;
		case Data.UI_NEWS_SEARCH:
			if(newsSearch == null)
				newsSearch = new NewsSearch(activity);
			if(message.obj != null)
				newsSearch.setViewMessage((JSONObject) message.obj);
			llBody.addView(newsSearch.getView());
			break;
		case Data.UI_NEWS_SEARCH_RESULT:
			if(newsSearchResult == null)
				newsSearchResult = new NewsSearchResult(activity);
			if(message.obj != null)
				newsSearchResult.setViewMessage((JSONObject) message.obj);
			llBody.addView(newsSearchResult.getView());
			break;
		}
	}

	@Override
	public void refreshView(Message message) {
		
	}
	
	@Override
	public void onBackKeyChangeView() {
		backMain();
	}
	
	private void backMain() {
		Message message = new Message();
		MessageActivityIntent messageActivityIntent = new MessageActivityIntent();
		// ACTIVITY_MAIN opens MainActivitySoldebex. The same path serves the back button and the
		// Back key.
		messageActivityIntent.setForActivity(Data.ACTIVITY_MAIN);
		messageActivityIntent.setNewsActivity(activity);
		message.obj = messageActivityIntent;
		// Needs Data's handler to be set first, as ManageActivity's constructor does; the switch
		// then runs later on that handler's thread.
		Data.getManageActivityHandler().sendMessage(message);
	}
	
}
