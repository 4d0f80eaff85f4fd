/*
 * Builds the pushed-news page, with a ListView and a StateView placed in its state container. Each
 * getView call, and each tap on the state view's retry area, starts AsyneRead, which reads the
 * "pushnews" preference in the background. A missing or empty value shows the empty state.
 * Otherwise AsyncCollect requests the stored ids from the server, and when the reply is a JSON
 * object it switches to the success state and sets a new PushAdapter. An empty reply, "{}", a
 * reply that is not JSON, or a cancel shows the failure state, and its retry area starts the whole
 * chain again.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：推送新闻界面
 *
 */
public class PushView implements ViewPage
{
	private MySharedPreferences mySharedPreferences = null;

	private Activity activity = null;
	private View view = null;

	private ListView lvListView = null;

	private StateView stateView = null;

	private LinearLayout llPushState = null;
	private LinearLayout llLose = null;

	public PushView(Activity activity) 
	{
		super();
		this.activity = activity;	
		init();
	}

	/**
	 * 初始化
	 */
	private void init()
	{
		this.view = activity.getLayoutInflater().inflate(R.layout.syrono_push_save_view, null);

		this.lvListView = (ListView) view.findViewById(R.id.push_lv_listview);	

		mySharedPreferences = MySharedPreferences.getMySharedPreference(activity);	

		this.llPushState = (LinearLayout) view.findViewById(R.id.push_ll_state);

		stateView = new StateView(activity);

		this.llPushState.addView(stateView.getView());

		// This is the failure state's retry area. Tapping it reruns the read, so ids deleted
		// through PushAdapter are left out of the next request.
		this.llLose = stateView.getLlLose();

		llLose.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v)
			{
				new AsyneRead().execute(mySharedPreferences);
			}
		});
	}

	@Override
	public View getView() 
	{	
		// The view is built once, but every getView call reloads the data, so the page refreshes
		// each time it is shown.
		new AsyneRead().execute(mySharedPreferences);

		return this.view;
	}

	@Override
	public JSONObject getRequestMsg() 
	{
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

	/**
	 * 异步加载
	 *
	 */
	private class AsyneRead extends AsyncTask<MySharedPreferences, Integer, String>
	{
		@Override
		protected String doInBackground(MySharedPreferences... params)
		{
			// params[0] is the MySharedPreferences passed to execute.
			return params[0].readString("pushnews");
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);

			if(result != null)
			{
				// An empty or missing id list shows NULL_CONTENT_STATE without any network request.
				if(result.equals(""))
				{
					stateView.setState(StateView.NULL_CONTENT_STATE);
				}
				else
				{
					// The stored comma-separated id string, for example "3,12", goes in as the
					// articleID parameter, so one request fetches every pushed article.
					new AsyncCollect().execute("http://www.newsportal.example/news/index.php?m=newsapi&c=index&a=shoucang&articleID=" + result);
				}
			}
			else
			{		
				stateView.setState(StateView.NULL_CONTENT_STATE);	
			}
		}	
	}

	/**
	 * 异步请求推送新闻的数据
	 *
	 */
	private class AsyncCollect extends AsyncTaskTime
	{
		@Override
		protected void onCancelled() 
		{
			// Runs when the task is cancelled and is also called directly from onPostExecute for
			// unusable replies. Either way it shows LOSE_STATE, whose retry area restarts
			// AsyneRead.
			stateView.setState(StateView.LOSE_STATE);

			super.onCancelled();
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			// Shows the loading state before the request starts.
			stateView.setState(StateView.LOAD_STATE);
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			// An empty body and an empty JSON object are both treated as failures before any
			// parsing.
			if(result != null && !result.equals("") && !(result.equals("{}")))
			{
				try 
				{
					final JSONObject json = new JSONObject(result);

					// Success is shown as soon as the body parses. A JSON object without
					// "plainNewsMsg" gives an empty list, because PushAdapter catches the missing
					// key.
					stateView.setState(StateView.SUCCEED_STATE);

					// Each load sets a fresh adapter rather than updating the old one.
					lvListView.setAdapter(new PushAdapter(activity, json));

				} catch (JSONException e) 
				{
					// A body that is not valid JSON counts as a failed request, the same as a cancel.
					e.printStackTrace();
					onCancelled();
				}
			}
			else
			{				
				onCancelled();
			}
		}	
	}	
}
