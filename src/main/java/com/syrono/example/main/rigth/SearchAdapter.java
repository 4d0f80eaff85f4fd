/*
 * Shows search results from the "plainNewsMsg" array of a JSON object, one row per element with
 * its articleDate and plainNewsTitle. Tapping a row reads that element's articleID and posts a
 * MessageActivityIntent for the article screen, marked as sent from Data.UI_NEWS_SEARCH, to the
 * handler from Data.getManageActivityHandler(). Unlike the push list, this one reads the date and
 * title with optString, uses articleDate and articleID as keys, and sends nothing when the id is
 * missing.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * search的adapter
 *
 */
public class SearchAdapter extends BaseAdapter
{	
	private Activity activity = null;

	private JSONObject json = null;
	/**
	 * Starts empty so getCount returns 0 if the constructor cannot read the key.
	 */
	private JSONArray array = new JSONArray();

	private Holder holder = null;

	public SearchAdapter(Activity activity, JSONObject json)
	{
		super();
		this.activity = activity;

		try 
		{
			// If the key is missing, array stays empty and the list shows no rows.
			this.array = json.getJSONArray("plainNewsMsg");

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() 
	{		
		return array.length();
	}

	@Override
	public Object getItem(int position) 
	{		
		// Returns the position itself; the row data is read from array by index in getView.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{		
		// The first use of a row view inflates it and stores its child views in the tag; a
		// recycled view reuses them.
		if(convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.syrono_search_adapter, null);

			holder = new Holder();

			holder.tvDate = (TextView) convertView.findViewById(R.id.search_adapter_tv_date);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.search_adapter_tv_title);
			holder.llView = (LinearLayout) convertView.findViewById(R.id.search_ll_view);

			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		try
		{
			// optString returns "" for a missing key instead of throwing, so the title is still
			// set when the date is absent.
			String dateStr = array.getJSONObject(position).optString("articleDate");
			String titleStr = array.getJSONObject(position).optString("plainNewsTitle");

			holder.tvDate.setText(dateStr);
			holder.tvTitle.setText(titleStr);

			//item点击事件
			holder.llView.setOnClickListener(new View.OnClickListener()
			{				
				@Override
				public void onClick(View v)
				{
					// Set on every bind, so a recycled row opens the article at its current
					// position.
					MessageActivityIntent activityIntent = new MessageActivityIntent();
					activityIntent.setForActivity(Data.ACTIVITY_ARTICLE);
					activityIntent.setNewsActivity(activity);
					activityIntent.setSendMsgView(Data.UI_NEWS_SEARCH);

					try 
					{
						// getInt throws if articleID is missing or not numeric, and the return
						// that follows keeps the message from being sent.
						activityIntent.setArticleID(array.getJSONObject(position).getInt("articleID"));

					} catch (JSONException e) 
					{
						e.printStackTrace();
						// Without an article id there is no article to open.
						return;
					}

					//消息
					Message msg = new Message();
					msg.obj = activityIntent;

					//获取主响应
					Data.getManageActivityHandler().sendMessage(msg);
				}
			});
		}
		catch(JSONException e)
		{
			e.printStackTrace();

			// A row whose entry is not a JSON object keeps its old text and click listener from
			// earlier reuse; a missing date or title shows as empty text.
			Log.e("tag", "解析搜索json失败错误为:" + e.getMessage());
		}

		// Returned whether or not binding succeeded.
		return convertView;
	}

	private class Holder
	{
		TextView tvDate = null;
		TextView tvTitle = null;

		LinearLayout llView = null;
	}
}
