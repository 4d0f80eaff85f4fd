/*
 * Runs the news search page. The button, or a tap on the StateView's failure area, checks the
 * keyword field. Non-blank text hides the keyboard and posts searchRunnable to the handler from
 * Data.getManageMainRight. That runnable URL-encodes the text and starts SearchAsync. SearchAsync
 * shows loading, then on a response that parses as JSON it clears the field and fills the list
 * through SearchAdapter, and otherwise it shows the failure state.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.other.view.StateView;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.AsyncTaskTime;
import com.syrono.jary.frameworkl.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsSearch implements ViewPage {
	private Activity activity = null;
	private View view = null;
	private EditText etKeyWords = null;
	private Button btSearch = null;
	private StateView stateView = null;
	private LinearLayout llSearchState = null;
	private LinearLayout llLose = null;
	private ListView lvList = null;

	public NewsSearch(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		view = activity.getLayoutInflater().inflate(R.layout.syrono_search,
				null);
		etKeyWords = (EditText) view.findViewById(R.id.search_et_guanjianzi);
		btSearch = (Button) view.findViewById(R.id.search_bt_search);
		lvList = (ListView) view.findViewById(R.id.search_lv_listview);
		btSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkKeywordsAndSearch();
			}
		});
		// ------------------------------------------------------------------------------------
		llSearchState = (LinearLayout) view.findViewById(R.id.search_ll_state);
		stateView = new StateView(activity);
		llSearchState.addView(stateView.getView());
		llLose = stateView.getLlLose();
		llLose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkKeywordsAndSearch();
			}
		});
		// ------------------------------------------------------------------------------------

	}

	// 判断关键字是否为空
	private void checkKeywordsAndSearch() {
		// Stored in a field that searchRunnable reads when it runs, so it sends whatever was last
		// stored here.
		searchStr = etKeyWords.getText().toString();
		if (searchStr != null) {
			// Whitespace-only input such as "  " becomes "" and is rejected; accepted text is sent
			// with its spaces kept.
			if (!searchStr.replaceAll("\\s+", "").equals("")) {
				// 隐藏键盘
				MyApplication.getExitApplication().keyboardNoShow(etKeyWords,
						activity);
				// 搜索
				Data.getManageMainRight().post(searchRunnable);
			} else {
				Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
		}
	}

	// --------------------------------------------------------------------------------
	// 搜索新闻
	String searchStr = null;
	private Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {
			String keywords = searchStr;
			try {
				// UTF-8 form encoding turns "a b" into "a+b" and escapes non-ASCII characters as
				// %XX bytes; if encoding throws, the raw text is used.
				keywords = URLEncoder.encode(searchStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String url = "http://www.portal.example/news/index.php?m=newsapi&c=index&a=search_keyword_News&keywords="
					+ keywords;
			new SearchAsync().execute(url);
		}
	};

	// --------------------------------------------------------------------------------
	// viewPage接口方法声明
	@Override
	public View getView() {
		// Hides the keyboard each time the page is handed out for display.
		MyApplication.getExitApplication().keyboardNoShow(etKeyWords, activity);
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

	// --------------------------------------------------------------------------------
	// 异步显示搜索到的新闻
	private class SearchAsync extends AsyncTaskTime {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && (!result.equals("")) && (!result.equals("{}"))) {
				try {
					JSONObject json = new JSONObject(result);
					Toast.makeText(activity, "搜索成功", Toast.LENGTH_SHORT).show();
					// The field is cleared only on success, so after a failure a retry tap rereads
					// the same text.
					etKeyWords.setText("");
					lvList.setAdapter(new SearchAdapter(activity, json));
					stateView.setState(StateView.SUCCEED_STATE);
				} catch (JSONException e) {
					e.printStackTrace();
					onCancelled();
				}
			} else {
				// NULL_CONTENT_STATE is replaced at once by LOSE_STATE in onCancelled, so LOSE_STATE
				// is what stays visible.
				stateView.setState(StateView.NULL_CONTENT_STATE);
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
			stateView.setState(StateView.LOAD_STATE);
		}

	}

}
