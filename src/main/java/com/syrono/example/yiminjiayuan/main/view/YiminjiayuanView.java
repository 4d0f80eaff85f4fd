/*
 * Builds the main tab screen for YiminjiayuanMainActivity. It inflates the homepage layout, makes
 * it the activity's content and adds four tabs to the activity's TabHost. A RadioGroup switches
 * among the tabs. Two tabs open BrowserActivity with a JSON "msg" extra, one hosts
 * MainActivitySoldebex and one hosts MoreActivity. Each tag constant serves as the tab's tag, its
 * indicator label and the key the radio listener passes to setCurrentTabByTag, so the values must
 * agree in all three places.
 */
package com.syrono.example.yiminjiayuan.main.view;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.example.logo.R;
import com.soldebex.webview.BrowserActivity;
import com.pelvitix.main.MoreActivity;
import com.syrono.example.main.MainActivitySoldebex;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONException;
import org.json.JSONObject;

public class YiminjiayuanView implements ViewPage {
	/**
	 * Tab tags; a radio button reaches a tab only through these strings.
	 */
	private static final String NEWS = "news";
	private static final String FORUM = "forum";
	private static final String INDEX = "index";
	private static final String ZHONGJIE = "zhongjie";
	private static final String FANGCHAN = "fangchan";
	private static final String GENGDUOGONGNENG = "gengduo";
	private YiminjiayuanMainActivity activity = null;
	private View view = null;
	private TabHost tabHost = null;
	private RadioGroup mainbtGroup;

	public YiminjiayuanView(YiminjiayuanMainActivity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		view = activity.getLayoutInflater().inflate(R.layout.homepage, null);
		// init_tab runs only after the layout is set, because it reads the TabHost from the
		// activity whose content is this layout.
		activity.setContentView(view);
		init_tab();
		initView();
	}

	private void init_tab() {
		tabHost = activity.getTabHost();

		// Tabs are indexed in the order they are added, so index is tab 0 and is shown first. It
		// loads the mobile portal in phone form with isHeader true.
		TabHost.TabSpec spec_index = tabHost.newTabSpec(INDEX)
				// 设置Tab名称
				.setIndicator(INDEX)
				.setContent(
						createIntentPhone("主题", "http://m.portal.example/", true));

		tabHost.addTab(spec_index);

		TabHost.TabSpec spec_news = tabHost
				.newTabSpec(NEWS)
				.setIndicator(NEWS)
				.setContent(
						new Intent()
								.setClass(activity, MainActivitySoldebex.class));

		tabHost.addTab(spec_news);

		// The forum tab uses the same phone form but with isHeader false.
		TabHost.TabSpec spec_forum = tabHost.newTabSpec(FORUM)
				// 设置Tab名称
				.setIndicator(FORUM)
				.setContent(
						createIntentPhone("移民论坛",
								"http://www.portal.example/forum.php?forumlist=1&mobile=2", false));

		tabHost.addTab(spec_forum);
		
		
		TabHost.TabSpec spec_more = tabHost
				.newTabSpec(YiminjiayuanView.GENGDUOGONGNENG)
				.setIndicator(YiminjiayuanView.GENGDUOGONGNENG)
				.setContent(new Intent().setClass(activity, MoreActivity.class));

		tabHost.addTab(spec_more);
	}

	/**
	 * Fills only title and URL into the "msg" JSON. If a put throws, the partly filled object is
	 * still attached.
	 */
	private Intent createIntent(String browserTitle, String browserUrl) {
		Intent i = new Intent();
		i.setClass(activity, BrowserActivity.class);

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
	
	private Intent createIntentPhone(String browserTitle, String browserUrl, boolean isHeader) {
		Intent i = new Intent();
		i.setClass(activity, BrowserActivity.class);

		JSONObject browserMsg = new JSONObject();
		try {
			browserMsg.put("isPhone", true);
			browserMsg.put("browserTitle", browserTitle);
			browserMsg.put("browserUrl", browserUrl);
			browserMsg.put("isHeader", isHeader);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		i.putExtra("msg", browserMsg.toString());
		return i;
	}
	
	

	/**
	 * Writes title, URL and an isHeader key, but no isPhone key.
	 */
	private Intent createIntent(String browserTitle, String browserUrl,
			boolean isHeader) {
		Intent i = new Intent();
		i.setClass(activity, BrowserActivity.class);

		JSONObject browserMsg = new JSONObject();
		try {
			browserMsg.put("browserTitle", browserTitle);
			browserMsg.put("browserUrl", browserUrl);
			browserMsg.put("isHeader", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		i.putExtra("msg", browserMsg.toString());
		return i;
	}

	/**
	 * Must run after init_tab, since the listener uses the tabHost field. Each listed radio id
	 * maps to one tab tag; any other id leaves the current tab unchanged.
	 */
	public void initView() {
		this.mainbtGroup = ((RadioGroup) this.view
				.findViewById(R.id.homepage_rg_bt));

		this.mainbtGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.homepage_rb_index:
							tabHost.setCurrentTabByTag(YiminjiayuanView.INDEX);
							break;
						case R.id.homepage_rb_news:
							tabHost.setCurrentTabByTag(YiminjiayuanView.NEWS);
							break;

						case R.id.homepage_rb_forum:
							tabHost.setCurrentTabByTag(YiminjiayuanView.FORUM);
							break;
						case R.id.homepage_rb_gengduo:
							tabHost.setCurrentTabByTag(YiminjiayuanView.GENGDUOGONGNENG);
							break;
						}
					}
				});
	}

	/**
	 * Returns null: this page builds no request message.
	 */
	@Override
	public JSONObject getRequestMsg() {
		return null;
	}

	@Override
	public void setViewRunnable(Runnable runnable) {
	}

	@Override
	public void setViewMessage(JSONObject json) {
	}

	/**
	 * Returns the layout that init also set as the activity's content.
	 */
	@Override
	public View getView() {
		return view;
	}

}
