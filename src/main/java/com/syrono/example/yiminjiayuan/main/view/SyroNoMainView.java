/*
 * Inflates a grid of entry buttons and a logo image into a view, and wires each one to open a
 * page. Most of them call gotoBrowser, which packs a title and URL into a JSON string under the
 * extra "msg" and starts BrowserActivity. The news button instead posts a MessageActivityIntent to
 * the shared handler from Data. Building an instance also starts an update check. The ViewPage
 * setters do nothing, and getView hands the inflated layout to whoever hosts it.
 */
package com.syrono.example.yiminjiayuan.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.logo.R;
import com.soldebex.webview.BrowserActivity;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.example.update.UpdateManager;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONException;
import org.json.JSONObject;

public class SyroNoMainView implements ViewPage {
	private Activity activity = null;
	private View view = null;
	private Button btNews = null;
	private Button btForum = null;
	private Button btService = null;
	private Button btIntermediary = null;
	private Button btAmerica = null;
	private Button btSoldebex = null;
	private ImageView ivYiminjiayuan = null;
	private UpdateManager updateManager = null;
	private Button btFangchanshequ = null;
	private Button btQianzhengbanli = null;
	private Button btTongchenghui = null;
	private Button btFangchanjingji = null;

	/**
	 * All inflation and listener wiring happen in the constructor, so the page is usable as soon
	 * as it exists; activity must not be null.
	 */
	public SyroNoMainView(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		// Inflated with a null parent, so the root's layout params are not applied until a host
		// adds the view; this class never attaches it itself.
		view = activity.getLayoutInflater().inflate(
				R.layout.yiminjiayuan_main, null);

		// Each lookup is cast and used at once, so a layout lacking any of these ids throws during
		// construction.
		btNews = (Button) view.findViewById(R.id.yiminjiayuan_bt_news);
		btNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Receivers of the manage-activity handler read msg.obj as a
				// MessageActivityIntent; setForActivity(Data.ACTIVITY_MAIN) selects the target
				// screen, so this value must match what that handler expects.
				Message msg = new Message();
				MessageActivityIntent activityIntent = new MessageActivityIntent();
				activityIntent.setForActivity(Data.ACTIVITY_MAIN);
				activityIntent.setNewsActivity(activity);
				msg.obj = activityIntent;
				// msg.what stays 0; only msg.obj carries the request.
				Data.getManageActivityHandler().sendMessage(msg);
			}
		});

		// This button and those below follow one pattern: a click opens BrowserActivity through
		// gotoBrowser with a fixed title and URL.
		btForum = (Button) view.findViewById(R.id.yiminjiayuan_bt_luntan);
		btForum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("移民论坛", "http://www.portal.example/forum.php");
			}
		});

		btService = (Button) view.findViewById(R.id.yiminjiayuan_bt_service);
		btService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("生活服务",
						"http://agency.portal.example/index.php?m=hydh&c=index&a=init");
			}
		});

		btIntermediary = (Button) view
				.findViewById(R.id.yiminjiayuan_bt_intermediary);
		btIntermediary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("寻找中介", "http://agency.portal.example/");
			}
		});

		btAmerica = (Button) view.findViewById(R.id.yiminjiayuan_bt_america);
		btAmerica.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("美国项目",
						"http://agency.portal.example/index.php?m=amyp&c=index&a=init");
			}
		});

		btFangchanshequ = (Button) view
				.findViewById(R.id.yiminjiayuan_bt_fangchanshequ);
		btFangchanshequ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("房产社区",
						"http://www.portal.example/forum.php?gid=474");
			}
		});

		btQianzhengbanli = (Button) view
				.findViewById(R.id.yiminjiayuan_bt_qianzhengbanli);
		btQianzhengbanli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("签证办理",
						"http://www.portal.example/forum.php?gid=440");
			}
		});

		btTongchenghui = (Button) view
				.findViewById(R.id.yiminjiayuan_bt_tongchenghui);
		btTongchenghui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("同城会", "http://www.portal.example/group.php");
			}
		});

		btFangchanjingji = (Button) view
				.findViewById(R.id.yiminjiayuan_bt_fangchanjingji);
		btFangchanjingji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("房产经纪",
						"http://agency.portal.example/index.php?m=fcdh&c=index&a=init");
			}
		});

		btSoldebex = (Button) view.findViewById(R.id.yiminjiayuan_bt_soldebex);
		btSoldebex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("环球移民", "http://www.partner-site.example/");
			}
		});

		// Tapping the logo image opens the portal's front page in the same in-app browser.
		ivYiminjiayuan = (ImageView) view
				.findViewById(R.id.yiminjiayuan_iv_yiminjiayuan);
		ivYiminjiayuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoBrowser("移民家园", "http://www.portal.example/");
			}
		});

		// Every construction of this view sends another update request.
		updateManager = new UpdateManager(activity, false);
		updateManager.requestUpdateService();
	}

	/**
	 * Builds a JSON object with keys "browserTitle" and "browserUrl" and sends its text as the
	 * single string extra "msg". These are the same keys YiminjiayuanView uses. For example,
	 * gotoBrowser(title, ".../group.php") starts BrowserActivity with msg =
	 * {"browserTitle":title,"browserUrl":".../group.php"}. If a put throws, the stack trace is
	 * printed and no activity starts.
	 */
	public void gotoBrowser(String title, String url) {
		JSONObject json = new JSONObject();
		try {
			json.put("browserTitle", title);
			json.put("browserUrl", url);
			Intent i = new Intent();
			i.setClass(activity, BrowserActivity.class);
			i.putExtra("msg", json.toString());
			activity.startActivity(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the URL in whatever app handles ACTION_VIEW rather than in BrowserActivity.
	 */
	private void getGotoWeb(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Returns null: this page builds no request message.
	 */
	@Override
	public JSONObject getRequestMsg() {
		return null;
	}

	/**
	 * No-op; the runnable passed in is ignored.
	 */
	@Override
	public void setViewRunnable(Runnable runnable) {
	}

	/**
	 * No-op; the JSON passed in is ignored.
	 */
	@Override
	public void setViewMessage(JSONObject json) {
	}

	/**
	 * Returns the root inflated in init, for the caller to place on screen.
	 */
	@Override
	public View getView() {
		return view;
	}

}
