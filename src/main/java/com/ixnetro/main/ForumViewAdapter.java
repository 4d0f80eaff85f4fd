/*
 * Turns a forum JSON object into list rows. The object's "data" array holds one entry per forum,
 * with a "name" and a "forum" array of sub-forums, each having "name" and "fid". Each row shows
 * the forum name and a horizontal menu of sub-forum TextViews. Each sub-forum view is tagged with
 * its id.
 */
package com.ixnetro.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.ixnetro.date.FieldForum;
import com.tencent.mm.sdk.platformtools.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumViewAdapter extends BaseAdapter {
	private Activity activity = null;
	private JSONObject jsonRoot = null;
	private JSONArray arrayRoot = null;
	private Holder holder = null;

	public ForumViewAdapter(Activity activity, JSONObject jsonRoot) {
		this.activity = activity;
		this.jsonRoot = jsonRoot;
		try {
			// If "data" is missing or not an array, arrayRoot stays null, and getCount reports
			// zero rows.
			arrayRoot = jsonRoot.getJSONArray(FieldForum.DATA);
		} catch (JSONException e) {
			Log.e("tag", "解析板块json失败"+e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {

		return arrayRoot == null ? 0 : arrayRoot.length();
	}

	@Override
	public Object getItem(int position) {

		// This returns the position itself, autoboxed to an Integer, not the JSON entry.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not used.
		View view = activity.getLayoutInflater().inflate(
				R.layout.forum_main_adapter, null);
		holder = new Holder();
		holder.tvFName = (TextView) view
				.findViewById(R.id.forum_main_adapter_tv_fName);
		holder.llZMenu = (LinearLayout) view
				.findViewById(R.id.forum_main_adapter_ll_zMenu);
		// The tag marks whether sub-forums were added. It is set to false on a freshly inflated
		// row, so the check below passes on every call.
		holder.llZMenu.setTag(false);

		view.setTag(holder);

		try {
			// A missing "name" or "forum" throws before the menu is built. The row then shows only
			// what was set before the failure.
			holder.tvFName.setText(arrayRoot.getJSONObject(position).getString(
					FieldForum.F_NAME));
			// For example, {"name":"A","forum":[{"name":"B","fid":"3"}]} gives a row titled A,
			// with one TextView B tagged "3".
			JSONArray arrayZ = arrayRoot.getJSONObject(position).getJSONArray(
					FieldForum.FORUM);
			boolean isLoad=(Boolean) holder.llZMenu.getTag();
			if(!isLoad){
				for (int index = 0; index < arrayZ.length(); index++) {
					// 获取子板块名称
					String zNameStr = arrayZ.getJSONObject(index).getString(
							FieldForum.F_NAME);
					// 获取子板块ID
					String zIdStr = arrayZ.getJSONObject(index).getString(
							FieldForum.F_ID);
					TextView tvZName = new TextView(activity);
					tvZName.setText(zNameStr);
					tvZName.setTag(zIdStr);
					tvZName.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
					holder.llZMenu.addView(tvZName);
					// The tag becomes true only inside the loop, so an empty "forum" array leaves
					// it false.
					holder.llZMenu.setTag(true);
				}
			}
			
		} catch (JSONException e) {
			Log.e("tag", "解析板块失败"+e.getMessage());
			e.printStackTrace();
		}

		return view;
	}

	private class Holder {
		TextView tvFName = null;
		LinearLayout llZMenu = null;
	}

}
