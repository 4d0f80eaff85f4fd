/*
 * Builds a browser screen from the soldebex_browser layout. It has a title, a back button that
 * returns to the main activity, and a header. A MyWebView is added into a container; its phone or
 * desktop form is chosen by isPhone. setViewMessage sets the title, applies the optional header
 * setting and loads the URL.
 */
package com.soldebex.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserView implements ViewPage {
	private Activity activity = null;
	private View view = null;
	private TextView tvTitle = null;
	private Button btBack = null;
	private MyWebView webView = null;
	private LinearLayout llWebView = null;
	private RelativeLayout rlHead = null;
	private boolean isPhone = false;

	/**
	 * 创建一个电脑模式的浏览器
	 */
	public BrowserView(Activity activity) {
		this.activity = activity;
		init();
	}

	/**
	 * 创建一个手机或电脑模式的浏览器
	 * 
	 */
	public BrowserView(Activity activity, boolean isPhone) {
		this.activity = activity;
		// isPhone must be set before init runs, because init reads it to choose the MyWebView
		// constructor.
		this.isPhone = isPhone;
		init();
	}

	private void init() {
		view = activity.getLayoutInflater()
				.inflate(R.layout.soldebex_browser, null);
		tvTitle = (TextView) view.findViewById(R.id.browser_tv_title);
		btBack = (Button) view.findViewById(R.id.browser_bt_back);
		btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Back starts the main activity, finishes this one, then asks the JVM to run
					// garbage collection.
					Intent intent = new Intent();
					intent.setClass(activity,YiminjiayuanMainActivity.class);
					activity.startActivity(intent);// 页面跳转到首页
					activity.finish();
					System.gc();
			}
		});

		rlHead = (RelativeLayout) view.findViewById(R.id.browser_rl_header);
		llWebView = (LinearLayout) view.findViewById(R.id.browser_ll_webview);
		if (isPhone) {
			webView = new MyWebView(activity, isPhone);// 产生一个webView的对象
		} else {
			webView = new MyWebView(activity);
		}
		llWebView.addView(webView.getView());
		tvTitle = (TextView) view.findViewById(R.id.browser_tv_title);

	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public JSONObject getRequestMsg() {

		return null;
	}

	@Override
	public void setViewRunnable(Runnable runnable) {

	}

	/**
	 * 设置上个页面传过来的数据
	 */
	@Override
	public void setViewMessage(JSONObject json) {

		try {
			// The title is set before the URL is read. So if "browserUrl" is missing, the title
			// stays set, the JSONException skips the rest, and no page loads.
			tvTitle.setText(json.getString("browserTitle"));
			String urlStr = json.getString("browserUrl");
			if (!(json.isNull("isHeader"))) {
				boolean isHead = json.getBoolean("isHeader");
				ProgressBar pr = webView.getPb();
				// With "isHeader" true, the header is shown and the progress bar is left as it is.
				// With false, both are hidden. With the key absent or null, neither is changed.
				if (isHead) {
					rlHead.setVisibility(View.VISIBLE);
				} else {
					pr.setVisibility(View.GONE);
					rlHead.setVisibility(View.GONE);
				}

			}
			webView.loadUrl(urlStr);// 设置要访问的网址

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onTouchKeyBack() {

	}

}
