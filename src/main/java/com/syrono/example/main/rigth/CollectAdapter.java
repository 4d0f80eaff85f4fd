/*
 * Adapts the saved-article entries in the "plainNewsMsg" array of a JSON response into list rows
 * that show title and content. Tapping a row posts a MessageActivityIntent for ACTIVITY_ARTICLE,
 * with the row's article id, to the handler from Data. A long press opens a confirm dialog. On
 * confirm, the entry is dropped from the in-memory array and the id is dropped from the
 * comma-separated "ids" preference, and then the list refreshes.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.jary.framework.web.AsyncImageTask;
import com.syrono.jary.framework.widget.MySharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectAdapter extends BaseAdapter {

	private Activity activity = null;
	/**
	 * Starts empty, so getCount gives 0 when the constructor's lookup fails.
	 */
	private JSONArray plainArray = new JSONArray();
	private JSONObject json = null;
	/**
	 * Reassigned on every getView call; it only ever points at the row currently being bound.
	 */
	private Holder holder = null;

	public CollectAdapter(Activity activity, JSONObject json) {
		this.activity = activity;
		// If "plainNewsMsg" is missing or not an array, the exception is only logged and
		// plainArray stays empty.
		try {
			this.plainArray = json.getJSONArray("plainNewsMsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.json = json;
	}

	@Override
	public int getCount() {
		return plainArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the JSON entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its child views are cached in a Holder through setTag; a
		// recycled row gets its Holder back from the tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.syrono_collect_adapter, null);
			holder = new Holder();
			holder.ivNewsImage = (ImageView) convertView
					.findViewById(R.id.collect_adapter_iv_image);
			holder.tvNewsContent = (TextView) convertView
					.findViewById(R.id.collect_adapter_tv_content);
			holder.tvNewsTitle = (TextView) convertView
					.findViewById(R.id.collect_adapter_tv_title);
			holder.llView = (LinearLayout) convertView
					.findViewById(R.id.collect_adapter_ll_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		try {
			// The value is discarded, but a missing key still throws and skips the rest of this
			// row's binding.
			plainArray.getJSONObject(position).getString("plainNewsImage");
			// 图片始终隐藏
			String image = "false";
			if (image.equals("false")) {
				holder.ivNewsImage.setVisibility(ImageView.GONE);
			} else {
				holder.ivNewsImage.setTag(image);
				holder.ivNewsImage.setVisibility(ImageView.VISIBLE);
				new AsyncImageTask().execute(holder.ivNewsImage);
			}
			holder.tvNewsContent.setText(plainArray.getJSONObject(position)
					.getString("plainNewsContent"));
			holder.tvNewsTitle.setText(plainArray.getJSONObject(position)
					.getString("plainNewsTitle"));
			// A new listener is attached on every bind and captures this call's final position, so
			// a recycled row always opens its current entry.
			holder.llView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MessageActivityIntent activityIntent = new MessageActivityIntent();
					activityIntent.setForActivity(Data.ACTIVITY_ARTICLE);
					activityIntent.setNewsActivity(activity);
					activityIntent.setSendMsgView(Data.UI_COLLECT);
					// A missing or non-int id is only logged, and the message is still sent.
					try {
						activityIntent.setArticleID(plainArray.getJSONObject(position)
								.getInt("plainNewsArticleID"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					Message msg = new Message();
					msg.obj = activityIntent;
					Data.getManageActivityHandler().sendMessage(msg);
					try {
						activityIntent.setRequestUrl(plainArray.getJSONObject(
								position).getString("plainNewsArticleID"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
			holder.llView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Stays 0 when the id can't be read, and the dialog then works on id 0.
					int articleId = 0;
					try {
						articleId = plainArray.getJSONObject(position).getInt(
								"plainNewsArticleID");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					cancelCollect(articleId);
					return true;
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private void cancelCollect(final int articleID) {
		// 提示对话框
		new AlertDialog.Builder(activity)
				.setTitle("删除收藏")
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Builds a new array rather than removing in place. Every entry
								// with the matching id is dropped, duplicates included, and so is
								// any entry whose id can't be read, because put is skipped when
								// getInt throws. notifyDataSetChanged runs after this whether or
								// not the preference was rewritten.
								JSONArray tempArray = new JSONArray();
								for (int i = 0; i < plainArray.length(); i++) {
									try {
										if (plainArray.getJSONObject(i).getInt(
												"plainNewsArticleID") != articleID) {
											tempArray.put(plainArray
													.getJSONObject(i));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// ------------------------------------------------------
								plainArray = tempArray;
								// --------------------------------------
								// 写入到文件
								String idStr = MySharedPreferences
										.getMySharedPreference(activity)
										.readString("ids");
								// "ids" holds ints joined by commas. For example, removing 7 from
								// "12,7,30" saves "12,30". A part that isn't an int makes parseInt
								// throw NumberFormatException, which isn't caught here.
								if (idStr != null && !idStr.equals("")) {
									String[] arrayIds = idStr.split(",");
									StringBuffer newSbIds = new StringBuffer();
									for (int i = 0; i < arrayIds.length; i++) {
										int idTemp = Integer
												.parseInt(arrayIds[i]);
										if (articleID != idTemp) {
											// Only the first kept id goes in without a comma, so
											// the saved string never starts with one.
											if (newSbIds.length() == 0) {
												newSbIds.append(idTemp + "");
											} else {
												newSbIds.append("," + idTemp);
											}
										}
									}
									MySharedPreferences
											.getMySharedPreference(activity)
											.save("ids", newSbIds.toString());
									Toast.makeText(activity, "删除收藏成功", Toast.LENGTH_SHORT).show();
								}
								// ----------------------------------------
								notifyDataSetChanged();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closes the dialog and changes neither the list nor the preference.
						dialog.cancel();
					}
				}).show();

	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById.
	 */
	class Holder {
		ImageView ivNewsImage = null;
		TextView tvNewsTitle = null;
		TextView tvNewsContent = null;
		LinearLayout llView = null;
	}

}
