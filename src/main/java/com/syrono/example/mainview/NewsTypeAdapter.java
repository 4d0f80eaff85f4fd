/*
 * Backs one news category list: row 0 is the ImageSlideView built from the first JSON, and each
 * later row is one entry of plainList. The constructor reads catid and the plainNewsMsg array.
 * setJson then merges refreshMsg items at the front or loadmoreMsg items at the end, chosen by
 * requestState. After every merge addPlain recounts plainNumber and recomputes newestID and
 * earliestID for the next request. Tapping a row posts a MessageActivityIntent to Data's activity
 * handler to open that article.
 */
package com.syrono.example.mainview;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.isun.heisedeyueya.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个新闻类别的列表适配器：第一行是图片幻灯片，其后每行一条普通新闻
 */
public class NewsTypeAdapter extends BaseAdapter {

	private Activity activity = null;
	private ImageSlideView imageSlideView = null;
	private ImageLoader imageLoader = null;
	private int catid = 0;

	// 普通新闻，从新到旧
	private ArrayList<JSONObject> plainList = null;

	/**
	 * 列表中最大和最小的文章id、普通新闻条数，用于刷新和加载更多的请求
	 */
	public int newestID = 0;
	public int earliestID = 0;
	public int plainNumber = 0;

	public NewsTypeAdapter(Activity activity, JSONObject json) {
		this.activity = activity;
		imageLoader = new ImageLoader();
		imageSlideView = new ImageSlideView(activity);
		imageSlideView.setViewMessage(json);
		plainList = new ArrayList<JSONObject>();
		try {
			// Without catid, getInt throws, catid stays 0 and the plain items are still read.
			catid = json.getInt("catid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addPlain(json, "plainNewsMsg", false);
	}

	/**
	 * requestState REFRESH：刷新，新闻加在前面；LOADMORE：加载更多，新闻加在后面
	 */
	public void setJson(JSONObject json) {
		try {
			// A missing requestState throws and adds nothing; values other than REFRESH and
			// LOADMORE are ignored.
			switch (json.getInt("requestState")) {
			case Data.REFRESH:
				addPlain(json, "refreshMsg", true);
				break;
			case Data.LOADMORE:
				addPlain(json, "loadmoreMsg", false);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addPlain(JSONObject json, String key, boolean isFirst) {
		try {
			JSONArray array = json.getJSONArray(key);
			// Elements go into a temporary list first, so a bad element mid-array throws before
			// addAll and plainList is left unchanged.
			ArrayList<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
			if (isFirst) {
				plainList.addAll(0, list);
			} else {
				plainList.addAll(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even when the key was missing, so the counts describe the whole list; on an empty
		// list the loop leaves both ids as they were.
		plainNumber = plainList.size();
		for (int i = 0; i < plainList.size(); i++) {
			int id = plainList.get(i).optInt("plainNewsArticleID");
			// Resetting at i == 0 takes both ids from this list only. For ids 12, 15, 9: i=0 sets
			// both to 12, then 15 raises newestID to 15 and 9 lowers earliestID to 9. An item
			// without plainNewsArticleID counts as 0.
			if (i == 0 || id > newestID) {
				newestID = id;
			}
			if (i == 0 || id < earliestID) {
				earliestID = id;
			}
		}
	}

	@Override
	public int getCount() {
		// One extra row for the slide, so the count is 1 even with no plain news.
		return plainList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 第一行为图片幻灯片
		if (position == 0) {
			return imageSlideView.getView();
		}
		Holder holder = null;
		// A recycled view without a Holder tag is not reused; a fresh row is inflated instead.
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.syrono_content_type_item, null);
			holder = new Holder();
			holder.ivNewsImage = (ImageView) convertView
					.findViewById(R.id.content_type_item_iv_image);
			holder.tvNewsTitle = (TextView) convertView
					.findViewById(R.id.content_type_item_tv_title);
			holder.tvNewsContent = (TextView) convertView
					.findViewById(R.id.content_type_item_tv_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final JSONObject plain = plainList.get(position - 1);
		try {
			holder.tvNewsTitle.setText(plain.getString("plainNewsTitle"));
			holder.tvNewsContent.setText(plain.getString("plainNewsContent"));
			String image = plain.getString("plainNewsImage");
			// The literal string false marks an item with no image; visibility is set both ways
			// because rows are recycled.
			if (image.equals("false")) {
				holder.ivNewsImage.setVisibility(View.GONE);
			} else {
				holder.ivNewsImage.setVisibility(View.VISIBLE);
				imageLoader.loadImage(image, this, holder);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Set on every bind, so a recycled row opens the item it now shows, captured as the final
		// plain.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// 与幻灯片相同：arg1 = 3、setForActivity(Data.ACTIVITY_ARTICLE)打开文章
				msg.arg1 = 3;
				MessageActivityIntent data = new MessageActivityIntent();
				data.setForActivity(Data.ACTIVITY_ARTICLE);
				data.setNewsActivity(activity);
				data.setArticleID(plain.optInt("plainNewsArticleID"));
				data.setCatid(catid);
				data.setSendMsgView(2);
				msg.obj = data;
				Data.getManageActivityHandler().sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * 行视图的holder，ImageLoader通过ivNewsImage设置图片
	 */
	public static class Holder {
		public ImageView ivNewsImage = null;
		TextView tvNewsTitle = null;
		TextView tvNewsContent = null;
	}
}
