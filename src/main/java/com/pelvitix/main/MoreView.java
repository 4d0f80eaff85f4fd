/*
 * Builds a screen with a horizontal menu of seven labels above a TabHost holding seven tabs, each
 * tab running MoreItemActivity on a fixed web address. A Hashtable maps each menu label to a tab
 * tag, so a menu click switches to the tab whose tag matches that label. The constructor runs init
 * before init_tab, and the click listener set in init reads tabHost only when clicked, after
 * init_tab has assigned it.
 */
package com.pelvitix.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.logo.R;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.frameworkl.app.MyTabActivity;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreView implements ViewPage {
	private MyTabActivity activity=null;
	private View view=null;
	public static final String FUWU = "fuwu";
	public static final String MEIGUOXIANGMU = "meiguoxiangmu";
	public static final String HAIWAIFANGCHAN = "haiwaifangchan";
	public static final String QIANZHENG = "qianzheng";
	public static final String YIMINPINGGU = "yiminpinggu";
	public static final String TONGCHENGHUI = "tongchenghui";
	/**
	 * Despite its name, this constant is the tag of the seventh tab, the one the seventh label
	 * maps to.
	 */
	public static final String SOLDEBEX = "flobevisa";
	private TabHost tabHost = null;
	/**
	 * Maps each menu label to its tab tag; labels must stay unique and in step with the tag
	 * constants, or a click selects the wrong tab or none.
	 */
	private Hashtable<String,String> table = new Hashtable<String,String>();
	
	// 菜单
	public String[] menus ={
			"美加中文黄页",
			"美国项目",
			"海外房产",
			"办理签证",
			"免费评估",
			"同城聚会",
			"环球移民",
			};
	private LinearLayout llMenu = null;
	private HorizontalMenuView menu =null;
	
	public MoreView(MyTabActivity activity) {
		this.activity=activity;
		init();
		init_tab();
	}

	/**
	 * ( 初始化控件和加载布局 )
	 */

	private void init() {
		// Indexes 0 to 6 are read directly, so menus needs at least seven entries or init throws
		// ArrayIndexOutOfBoundsException.
		table.put(menus[0], FUWU);
		table.put(menus[1], MEIGUOXIANGMU);
		table.put(menus[2], HAIWAIFANGCHAN);
		table.put(menus[3], QIANZHENG);
		table.put(menus[4], YIMINPINGGU);
		table.put(menus[5], TONGCHENGHUI);
		table.put(menus[6], SOLDEBEX);
		this.view = activity.getLayoutInflater().inflate(R.layout.more_main, null);
		// The activity's content is set here, and MoreActivity later sets this same view again.
		activity.setContentView(this.view);
		llMenu = (LinearLayout) view.findViewById(R.id.more_ll_menu);
		// Built from the same array, so each item's tag equals its label, and the first label
		// starts highlighted.
		menu = new HorizontalMenuView(activity,menus);
		llMenu.addView(menu.getView());
		menu.setOnMenuClickListener(new HorizontalMenuView.OnMenuClickListener() {
			
			public void onClick(View v) {
				// The tag is the label text; for example, clicking "海外房产" looks up HAIWAIFANGCHAN
				// and selects the tab tagged "haiwaifangchan".
				String tag = (String) v.getTag();
				// HorizontalMenuView calls this only when the clicked label differs from the last
				// one it recorded, which starts empty, so even the first click on the highlighted
				// label switches tabs.
				tabHost.setCurrentTabByTag(table.get(tag));
			}
		});
	}
	
	/**
	 * ( 初始化tabhost控件 )
	 */
	private void init_tab() {
		// Each spec uses one constant as both tag and indicator, and the click listener relies on
		// these tags equalling the table's values.
		this.tabHost = activity.getTabHost();
		
		// 生活服务
		TabHost.TabSpec spec_fuwu = this.tabHost
				.newTabSpec(FUWU)
				.setIndicator(FUWU)
				.setContent(createIntent("生活服务",
						"http://www.portal.example/agency/index.php?m=hydh&c=index&a=init"));
		this.tabHost.addTab(spec_fuwu);
		
		// 美国项目
		TabHost.TabSpec spec_meiguoxiangmu = this.tabHost
				.newTabSpec(MEIGUOXIANGMU)
				.setIndicator(MEIGUOXIANGMU)
				.setContent(createIntent("美国项目",
						" http://www.portal.example/agency/index.php?m=amyp&c=index&a=init"));
		this.tabHost.addTab(spec_meiguoxiangmu);
		
		// 海外房产
		TabHost.TabSpec spec_haiwaifangchan = this.tabHost
				.newTabSpec(HAIWAIFANGCHAN)
				.setIndicator(HAIWAIFANGCHAN)
				.setContent(createIntent("海外房产",
						"http://www.portal.example/forum.php?gid=474"));
		this.tabHost.addTab(spec_haiwaifangchan);

		// 签证
		TabHost.TabSpec spec_qianzheng = this.tabHost.newTabSpec(QIANZHENG)
				.setIndicator(QIANZHENG)
				.setContent(createIntent("签证",
						"http://www.portal.example/forum.php?gid=440"));
		this.tabHost.addTab(spec_qianzheng);

		// 移民评估
		TabHost.TabSpec spec_yiminpinggu = this.tabHost.newTabSpec(YIMINPINGGU)
				.setIndicator(YIMINPINGGU)
				.setContent(createIntent("移民评估",
						"http://www.portal.example/portal.php?mod=topic&topicid=8"));
		this.tabHost.addTab(spec_yiminpinggu);
		
		// 同城会
		TabHost.TabSpec spec_tongchenghui = this.tabHost
				.newTabSpec(TONGCHENGHUI)
				.setIndicator(TONGCHENGHUI)
				.setContent(createIntent("同城会",
						"http://www.portal.example/group.php"));
		this.tabHost.addTab(spec_tongchenghui);
		
		TabHost.TabSpec spec_soldebex = this.tabHost.newTabSpec(SOLDEBEX)
				.setIndicator(SOLDEBEX)
				.setContent(createIntent("环球官网",
						"http://www.partner.example/"));
		this.tabHost.addTab(spec_soldebex);
	}
	
	/**
	 * ( 创建打开网页的Intent )
	 * 
	 * @return
	 */
	private Intent createIntent(String browserTitle, String browserUrl) {
		// Each tab gets its own Intent for MoreItemActivity, which carries the title and address
		// as a JSON string under "msg". MoreItemActivity reads only browserUrl from it.
		Intent i = new Intent();
		i.setClass(activity, MoreItemActivity.class);

		JSONObject browserMsg = new JSONObject();
		try {
			browserMsg.put("browserTitle", browserTitle);
			browserMsg.put("browserUrl", browserUrl);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		i.putExtra("msg", browserMsg.toString());

		return i;
	}

	@Override
	public View getView() {
		// Returns the layout inflated in init, which already holds the horizontal menu.
		return this.view;
	}


	@Override
	public JSONObject getRequestMsg() {
		return null;
	}

	@Override
	public void setViewRunnable(Runnable run) {
		
	}

	/**
	 * Incoming messages are ignored; nothing in this view reacts to them.
	 */
	@Override
	public void setViewMessage(JSONObject json) {
	}
	
}
