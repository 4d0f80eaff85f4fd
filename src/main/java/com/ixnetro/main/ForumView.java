/*
 * Shows the forum list by inflating a layout, then fetching forum data from a fixed URL through
 * RequestAsyncTask. The callback decodes the reply as GB2312 URL-encoded text and parses it as
 * JSON. It then hands the result to ForumViewAdapter for the list. The constructor calls init
 * before requestService because the request step fills llState and the callback fills lvList.
 */
package com.ixnetro.main;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.logo.R;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.RequestAsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumView implements ViewPage {
	private Activity activity = null;
	private View view = null;
	private ListView lvList = null;
	private LinearLayout llState = null;

	public ForumView(Activity activity) {
		this.activity = activity;
		init();
		requestService();
	}

	private void init() {
		view = activity.getLayoutInflater().inflate(R.layout.forum_main, null);
		lvList = (ListView) view.findViewById(R.id.forum_main_lv_list);
		llState = (LinearLayout) view.findViewById(R.id.forum_main_ll_state);
	}

	private void requestService() {
		RequestAsyncTask requestAsyncTask = new RequestAsyncTask(activity,
				"http://www.forum-site.example/plugin.php?id=appkan:userAction&f=getfid");
		// The task's status view goes into llState before the request starts, so the request's
		// state can be shown in this layout.
		llState.addView(requestAsyncTask.getAddMustStateView());

		// The callback must be set before requestService is called, or the reply would have no
		// handler.
		requestAsyncTask.setResultMessage(new RequestAsyncTask.ResultMessage() {

			@Override
			public void resultMessage(String result) {
				try {

					try {
						// If GB2312 is not supported, the exception is only printed, and the
						// undecoded reply is parsed instead.
						result = URLDecoder.decode(result, "gb2312");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// If the reply is not a valid JSON object, a JSONException skips this line,
					// and the list keeps no adapter.
					lvList.setAdapter(new ForumViewAdapter(activity,new JSONObject(result)));// 适配后台发过来的数据
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		});
		requestAsyncTask.requestService();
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

	@Override
	public void setViewMessage(JSONObject json) {
	}

}
