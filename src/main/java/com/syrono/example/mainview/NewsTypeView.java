/*
 * Shows the news list for one category and keeps it up to date. The first call to setViewMessage
 * builds the adapter from the JSON it gets. After that, a pull-to-refresh or load-more gesture
 * records the request kind in stateRequest and posts runnableNewsType. The runnable builds a URL
 * from that kind and runs AsyncNewsType. Its parsed reply goes through handlerNewsType back into
 * setViewMessage, which merges it according to the same stateRequest and then returns the view to
 * idle; a failed reply resets to idle in onCancelled instead.
 */
package com.syrono.example.mainview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.AsyncTaskTime;
import com.syrono.jary.framework.web.HttpJson;
import com.syrono.pccw.MyListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表界面
 */
public class NewsTypeView implements ViewPage {
	private View view = null;
	private Activity activity = null;
	private TextView tvTitle = null;
	private MyListView lvNewsType = null;
	private JSONObject pageViewMessage = null;
	private NewsTypeAdapter newsTypeAdapter = null;

	/**
	 * STATE_INIT holds until the first reply and STATE_NULL means idle. REFRESH and LOAD mark a
	 * request in flight and decide both the URL and how the reply is merged.
	 */
	private final int STATE_REFRESH = 3;
	private final int STATE_LOAD = 4;
	private final int STATE_NULL = 1;
	private final int STATE_INIT = 2;
	private int stateRequest = STATE_INIT;
	/**
	 * Parsed again from the view's tag each time a URL is built, so changing the tag switches the
	 * category for the next request.
	 */
	private int catid = 0;

	public NewsTypeView(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		setStateRequest(STATE_INIT);
		view = activity.getLayoutInflater().inflate(
				R.layout.syrono_content_content_type, null);
		tvTitle = (TextView) view.findViewById(R.id.content_content_tv_title);
		lvNewsType = (MyListView) view
				.findViewById(R.id.content_type_lv_listview);

		lvNewsType.setOnRefreshListener(new MyListView.OnUpdateListListener() {
			@Override
			public void onRefresh() {
				// Allows one request at a time; pull or load-more gestures during a request, or
				// before the first data arrives, are dropped, and a dropped pull closes the header.
				if (isCanRequest()) {
					setStateRequest(STATE_REFRESH);
					handlerNewsType.post(runnableNewsType);
				} else {
					lvNewsType.onRefreshComplete();
				}
			}

			@Override
			public void onLoadMore() {
				if (isCanRequest()) {
					setStateRequest(STATE_LOAD);
					handlerNewsType.post(runnableNewsType);
				}
			}
		});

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
		// The state set when the request began picks the merge path; a value outside these three
		// cases merges nothing but still resets to idle.
		switch (stateRequest) {
		case STATE_INIT:
			setInitMsg(json);
			break;
		case STATE_REFRESH:
			setRefreshMsg(json);
			break;
		case STATE_LOAD:
			setLoadMoreMsg(json);
			break;
		}
		// Done after every dispatch, including the first, so gestures are accepted only once some
		// data has arrived.
		setStateRequest(STATE_NULL);
	}

	/**
	 * Only the first data replaces the adapter; later replies are merged through setJson.
	 */
	private void setInitMsg(JSONObject json) {
		newsTypeAdapter = new NewsTypeAdapter(activity, json);
		lvNewsType.setAdapter(newsTypeAdapter, handlerNewsType);
	}

	/**
	 * Tags the reply with requestState REFRESH before handing it to setJson, then closes the pull
	 * header.
	 */
	private void setRefreshMsg(JSONObject json) {
		try {
			json.put("requestState", Data.REFRESH);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		newsTypeAdapter.setJson(json);
		newsTypeAdapter.notifyDataSetChanged();
		lvNewsType.onRefreshComplete();
	}

	/**
	 * Same as setRefreshMsg but tagged LOADMORE; it leaves the refresh header alone.
	 */
	private void setLoadMoreMsg(JSONObject json) {
		try {
			json.put("requestState", Data.LOADMORE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		newsTypeAdapter.setJson(json);
		newsTypeAdapter.notifyDataSetChanged();
	}

	private void setStateRequest(int state) {
		stateRequest = state;
	}

	private boolean isCanRequest() {
		if (stateRequest == STATE_NULL) {
			return true;
		}
		return false;
	}

	/**
	 * The view's tag must hold an integer string or parseInt throws. For example, tag "5" gives
	 * catid=5 followed by the adapter's newestID and plainNumber.
	 */
	private String refreshUrl() {
		catid = Integer
				.parseInt(view.getTag().toString());
		return "http://news-api.example/news/index.php?m=newsapi&c=index&a=shuaxin&catid="
				+ catid
				+ "&plainNewsArticleID="
				+ newsTypeAdapter.newestID
				+ "&plainNewsNumber=" + newsTypeAdapter.plainNumber;
	}

	/**
	 * Asks for items older than the adapter's earliestID in the same category.
	 */
	private String loadMoreUrl() {
		catid = Integer
				.parseInt(view.getTag().toString());
		return "http://news-api.example/news/index.php?m=newsapi&c=index&a=jiazai&catid="
				+ catid + "&plainNewsArticleID=" + newsTypeAdapter.earliestID;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this view, so the
	 * reply is applied on that thread after onPostExecute returns.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerNewsType = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			setViewMessage((JSONObject) msg.obj);
		}
	};

	/**
	 * Reads stateRequest when it runs; any state other than REFRESH or LOAD starts no request.
	 */
	private Runnable runnableNewsType = new Runnable() {
		@Override
		public void run() {
			String url = "";
			switch (stateRequest) {
			case STATE_REFRESH:
				url = refreshUrl();
				new AsyncNewsType().execute(url);
				break;
			case STATE_LOAD:
				url = loadMoreUrl();
				new AsyncNewsType().execute(url);
				break;
			}
		}
	};

	private class AsyncNewsType extends AsyncTaskTime {

		@Override
		protected void onCancelled() {
			// A cancelled or failed request does not reach setViewMessage, so the view goes back to
			// idle here.
			super.onCancelled();
			setStateRequest(STATE_NULL);
			lvNewsType.onRefreshComplete();
			Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread and returns the raw reply text for onPostExecute to check.
			return HttpJson.getJson(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null, empty or "{}" reply goes the way a time-out goes.
			if (result == null || result.equals("") || result.equals("{}")) {
				onCancelled();
				return;
			}
			Message msg = new Message();
			// A reply that does not parse goes the way a time-out goes too.
			JSONObject json = null;
			try {
				json = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				onCancelled();
				return;
			}
			msg.obj = json;
			handlerNewsType.sendMessage(msg);
			super.onPostExecute(result);
		}

	}
}
