/*
 * Turns the "comment" array of a JSON object into list rows, each showing the username, creat_at
 * and content strings of one element. The constructor extracts the array once. getCount reports
 * its length, and getView reads the element at the given position each time a row is bound. Rows
 * are inflated only when no recycled convertView is given, and a Holder is kept as the view's tag.
 */
package com.syrono.example.comment;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.logo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter{
	
	private Activity activity=null;
	private JSONObject json=null;
	JSONArray jsonArray=null;
	
	public CommentAdapter(Activity activity,JSONObject json){
		this.activity=activity;
		this.json=json;
		
		try {
			jsonArray=json.getJSONArray("comment");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the element, the same value getItemId gives.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private Holder holder=null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			// Inflation happens only for a new row; a recycled row already carries the Holder it
			// got when it was first inflated.
			convertView=activity.getLayoutInflater().inflate(R.layout.syrono_comment_adapter, null);
			holder=new Holder();
			convertView.setTag(holder);
		}
		else{
			holder=(Holder) convertView.getTag();
		}
		
		String nameStr=null;
		String dateStr=null;
		String commentStr=null;
		
		// If a field is missing, the exception is logged and the strings not yet read stay null,
		// so those TextViews show empty text.
		try {
			nameStr=jsonArray.getJSONObject(position).getString("username");
			dateStr=jsonArray.getJSONObject(position).getString("creat_at");
			commentStr=jsonArray.getJSONObject(position).getString("content");
		} catch (JSONException e) {			
			Log.i("tag", "解析评论json失败错误为:"+e.getMessage());
			e.printStackTrace();
		}
		
		// The views are looked up again on every bind, so the holder only keeps the latest lookup.
		holder.tvName=(TextView) convertView.findViewById(R.id.comment_tv_name);
		holder.tvName.setText(nameStr);
		
		holder.tvDate=(TextView) convertView.findViewById(R.id.comment_tv_date);
		holder.tvDate.setText(dateStr);
		holder.tvComment=(TextView) convertView.findViewById(R.id.comment_tv_comment);
		holder.tvComment.setText(commentStr);
		
		return convertView;
	}

	private class Holder{
        TextView tvName=null;
        TextView tvDate=null;
        TextView tvComment=null;
	}
	
}
