/*
 * Shows the saved-articles page. Each getView call, and each tap on the StateView's failure area,
 * starts AsyneRead. AsyneRead reads the "ids" preference off the UI thread. If ids exist, it
 * starts AsyncCollect, which requests those articles from the news API with the ids appended.
 * AsyncCollect moves the StateView through the loading, success and failure states, and on success
 * it installs a new CollectAdapter.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.logo.R;
import com.syrono.example.other.view.StateView;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.AsyncTaskTime;
import com.syrono.jary.framework.widget.MySharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectView implements ViewPage {
	private View view = null;
	private Activity activity = null;
	private ListView lvCollect = null;
	private LinearLayout llCollectState = null;
	private StateView stateView = null;
	private LinearLayout llLose = null;
	JSONObject json = null;
	JSONArray jsonArray = null;
	private MySharedPreferences mySharedPreferences = null;

	public CollectView(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		view = activity.getLayoutInflater().inflate(R.layout.syrono_collect,
				null);
		mySharedPreferences = MySharedPreferences
				.getMySharedPreference(activity);
		lvCollect = (ListView) view.findViewById(R.id.collect_lv_collect);
		llCollectState = (LinearLayout) view
				.findViewById(R.id.collect_ll_State);
		stateView = new StateView(activity);
		llCollectState.addView(stateView.getView());
		llLose = stateView.getLlLose();
		llLose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A retry repeats the whole chain: it rereads the preference, then requests again.
				new AsyneRead().execute(mySharedPreferences);
			}
		});

	}

	// -------------------------------------------------------------------------

	@Override
	public View getView() {
		// Every call rereads and refetches, so showing the page again picks up ids that
		// CollectAdapter has removed.
		new AsyneRead().execute(mySharedPreferences);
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

	// -------------------------------------------------------------------------

	private class AsyncCollect extends AsyncTaskTime {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null, empty, "{}" or non-JSON response is treated like a cancellation and leaves
			// LOSE_STATE.
			if (result != null && (!result.equals("")) && (!result.equals("{}"))) {
				try {
					JSONObject json = new JSONObject(result);
					stateView.setState(StateView.SUCCEED_STATE);
					// Each success builds a new adapter, which replaces the whole list content.
					lvCollect.setAdapter(new CollectAdapter(activity, json));
				} catch (JSONException e) {
					e.printStackTrace();
					onCancelled();
				}

			} else {
				onCancelled();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			stateView.setState(StateView.LOSE_STATE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the request, so the loading state shows while it is
			// pending.
			stateView.setState(StateView.LOAD_STATE);
		}

	}

	private class AsyneRead extends
			AsyncTask<MySharedPreferences, Integer, String> {

		@Override
		protected String doInBackground(MySharedPreferences... params) {
			// Runs on a background thread; the string it returns reaches onPostExecute on the UI
			// thread.
			return params[0].readString("ids");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// With no saved ids, either null or empty, NULL_CONTENT_STATE is shown and no request is
			// made.
			if (result != null) {

				if (!result.equals("")) {
					// The saved string is appended without encoding. For example, "12,30" gives
					// articleID=12,30.
					new AsyncCollect()
							.execute("http://www.portal.example/news/index.php?m=newsapi&c=index&a=shoucang&articleID="
									+ result);
				} else {
					stateView.setState(StateView.NULL_CONTENT_STATE);
				}
			} else {
				stateView.setState(StateView.NULL_CONTENT_STATE);
			}

		}

	}
}
