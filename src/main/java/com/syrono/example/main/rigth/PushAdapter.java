/*
 * Shows pushed news items from the "plainNewsMsg" array of a JSON object, one row per element with
 * its push time, title and content. Tapping a row wraps that element's article id in a
 * MessageActivityIntent for the article screen and posts it to the handler from
 * Data.getManageActivityHandler(). A long press opens a confirmation dialog through cancelPush.
 * Confirming removes every element with that id from plainArray, drops the id from the
 * comma-separated "pushnews" preference, and calls notifyDataSetChanged so the list redraws from
 * the shorter array. plainArray is the one source for the row count, row content and deletion.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.jary.framework.widget.MySharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：推送新闻的Adapter
 *
 */
public class PushAdapter extends BaseAdapter
{	
	/**
	 * Used to inflate rows, build the dialog and read preferences, and passed on as the source
	 * activity in each MessageActivityIntent.
	 */
	private Activity activity = null;	
	/**
	 * Starts empty so getCount returns 0 if the constructor cannot read the key. cancelPush
	 * replaces it with a new array rather than editing it in place.
	 */
	private JSONArray plainArray = new JSONArray();
	/**
	 * Reassigned on every getView call; the listeners read plainArray and their captured position,
	 * not this field.
	 */
	private Holder holder = null;

	public PushAdapter(Activity activity, JSONObject json) 
	{
		super();

		this.activity = activity;	

		try 
		{
			// If the key is missing the exception is only printed and plainArray stays empty, so
			// the list shows no rows.
			this.plainArray = json.getJSONArray("plainNewsMsg");

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getCount()
	{
		// Follows whatever plainArray currently holds, so after cancelPush replaces the array,
		// notifyDataSetChanged makes the list read the new count.
		return plainArray.length();
	}

	@Override
	public Object getItem(int position) 
	{
		// Row data is read straight from plainArray by position, so no item object is handed out.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{				
		// The first use of a row view inflates it and stores its child views in a Holder tag; a
		// recycled view reuses that tag without another lookup.
		if (convertView == null) 
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.syrono_push_save_adapter, null);

			holder = new Holder();

			holder.tvDate = (TextView) convertView.findViewById(R.id.push_adapter_tv_date);

			holder.tvContent = (TextView) convertView.findViewById(R.id.push_adapter_tv_content);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.push_adapter_tv_title);

			holder.llView = (LinearLayout) convertView.findViewById(R.id.push_adapter_ll_view);

			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}

		try 
		{
			// All three keys are required. If any getString throws, the remaining text and both
			// listeners are skipped for this row, so a recycled view keeps the previous row's
			// content and listeners.
			String date = plainArray.getJSONObject(position).getString("plainPushTime");		
			String title = plainArray.getJSONObject(position).getString("plainNewsTitle");
			String content = plainArray.getJSONObject(position).getString("plainNewsContent");								

			holder.tvDate.setText(date);
			holder.tvTitle.setText(title);
			holder.tvContent.setText(content);


			//item点击事件
			holder.llView.setOnClickListener(new View.OnClickListener() 
			{				
				@Override
				public void onClick(View v) 
				{
					// The listeners are set again on every bind, so a recycled row always opens
					// the article at its current position.
					MessageActivityIntent activityIntent = new MessageActivityIntent();
					activityIntent.setForActivity(Data.ACTIVITY_ARTICLE);
					activityIntent.setNewsActivity(activity);
					activityIntent.setSendMsgView(Data.UI_PUSH);

					try 
					{
						// If the id cannot be read, the exception is printed and the message is
						// still sent without an article id set.
						activityIntent.setArticleID(plainArray.getJSONObject(position).getInt("plainNewsArticleID"));

					} catch (JSONException e) 
					{
						e.printStackTrace();
					}
					//消息
					Message msg = new Message();
					msg.obj = activityIntent;

					//获取主响应
					Data.getManageActivityHandler().sendMessage(msg);
				}
			});

			holder.llView.setOnLongClickListener(new View.OnLongClickListener() 
			{

				@Override
				public boolean onLongClick(View v) 
				{
					try 
					{
						cancelPush(plainArray.getJSONObject(position).getInt("plainNewsArticleID"));

					} catch (JSONException e) 
					{
						e.printStackTrace();
					}

					// Returning true consumes the long press, so the click listener does not also
					// fire.
					return true;
				}
			});

		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 取消推送消息
	 */
	private void cancelPush(final int articleId)
	{
		// Nothing changes until the positive button is pressed.
		new AlertDialog.Builder(activity).setTitle("删除推送新闻")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Rebuilds the array without the chosen id. For example, ids [5, 7, 5] with
				// articleId 5 leave [7]. An element whose id cannot be read is dropped as well,
				// because the put is skipped when getInt throws.
				JSONArray tempArray = new JSONArray();

				for(int i = 0; i < plainArray.length(); i++)
				{
					try 
					{
						if(plainArray.getJSONObject(i).getInt("plainNewsArticleID") != articleId)
						{
							tempArray.put(plainArray.getJSONObject(i));
						}

					} catch (JSONException e) 
					{
						e.printStackTrace();
					}					
				}

				//更新推送新闻
				plainArray = tempArray;

				//更新保存的推送新闻id
				String idStr = MySharedPreferences.getMySharedPreference(activity).readString("pushnews");

				// The toast appears only when a stored id list exists. The list itself is
				// refreshed either way.
				if(idStr != null && !idStr.equals(""))
				{
					// For example, "3,8,12" with articleId 8 saves "3,12". A comma goes only
					// before ids after the first kept one. Removing the last id saves "", which
					// PushView shows as the empty state.
					String[] arrayIds = idStr.split(",");

					StringBuffer newSbIds = new StringBuffer();

					for(int i = 0; i < arrayIds.length; i++)
					{
						int idTemp = Integer.parseInt(arrayIds[i]);

						if(articleId == idTemp)
						{
							continue;
						}

						if(newSbIds.length() == 0)
						{
							newSbIds.append("" + idTemp);
						}
						else
						{
							newSbIds.append("," + idTemp);
						}
					}

					MySharedPreferences.getMySharedPreference(activity).save("pushnews", newSbIds.toString());

					Toast.makeText(activity, "删除推送新闻成功", Toast.LENGTH_SHORT).show();
				}			

				// Redraws from the new plainArray whether or not the preference was updated.
				notifyDataSetChanged();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() 
		{		
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Cancelling leaves both the list and the stored ids unchanged.
				dialog.cancel();
			}
		})

		.show();
	}

	/**
	 * Caches one row's child views so recycled rows skip findViewById.
	 */
	private class Holder
	{
		TextView tvDate = null;
		TextView tvTitle = null;
		TextView tvContent = null;

		LinearLayout llView = null;
	}
}
