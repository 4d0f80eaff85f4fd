/*
 * Builds a swipeable strip of headline images from a JSON message, with one indicator dot per
 * image and a title under each. setViewMessage resets the loaded-flag table and calls createImage,
 * which inflates one page per entry of imageNewsMsg, stores each image URL or path in the
 * ImageView tag and starts a load only for the first page. Selecting a page moves the blue dot
 * through changeIndex and starts ImageNewsAsync for that page if its flag is still false. A
 * finished load marks every entry with the same image string as loaded, and tapping an image posts
 * an article-opening message to the shared activity handler.
 */
package com.syrono.example.mainview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.data.MessageActivityIntent;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.GoodAsync;
import com.syrono.jary.framework.web.UserTask;
import com.syrono.jary.framework.widget.ImageViewPager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片滑动视图（幻灯片）
 * 
 */

public class ImageSlideView implements ViewPage {

	/**
	 * 视图
	 */
	private View view = null;

	/**
	 * 图片滑动ViewPager
	 */
	private ImageViewPager vpImage = null;

	/**
	 * Scratch holder for the page layout being built in createImage; once the loop ends it points
	 * at the last page inflated.
	 */
	private View vImage = null;

	/**
	 * Row of indicator dots, emptied and rebuilt on every createImage call.
	 */
	private LinearLayout llIndex = null;

	// 下标
	private int index = 0;

	// 儿子视图
	private ArrayList<View> imageViews = null;
	/**
	 * Indicator dots in page order; position i here matches page i in imageViews and imageList.
	 */
	private ArrayList<ImageView> indexs = null;

	/**
	 * Maps page position to a loaded flag. It is created only in setViewMessage, so createImage
	 * and the page listener rely on setViewMessage having run first.
	 */
	private Hashtable<Integer, Boolean> isLoadTable = null;

	/**
	 * The ImageView of each page, in page order, used to start a load when that page is selected.
	 */
	private ArrayList<ImageView> imageList = null;

	private Activity activity = null;

	private int test = 0;

	private Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	String url = "http://news.sample-portal.example/uploadfile/2013/0826/20130826100715735.jpg";

	private int catid = 0;
	/**
	 * Last message passed to createImage; onTaskFinished searches its imageNewsMsg array to decide
	 * which flags to set.
	 */
	private JSONObject json = null;

	public ImageSlideView(Activity activity) {
		this.activity = activity;
		init();
	}

	/**
	 * Inflates the pager layout and creates the page lists; the pages themselves are added later
	 * by createImage.
	 */
	private void init() {
		view = activity.getLayoutInflater().inflate(
				R.layout.syrono_content_vp_image, null);
		vpImage = (ImageViewPager) view.findViewById(R.id.content_type_vp_viewpageimage);
		vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// The dots are updated before the load check, so the highlight moves even when the
				// image is already shown.
				changeIndex(index);
				// A false flag means no load has succeeded for this page yet, including one that
				// failed earlier, so revisiting the page retries it.
				if (!isLoadTable.get(index)) {
					new ImageNewsAsync(activity,
							imageList.get(index)).execute(imageList.get(index));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int index) {
			}
		});
		llIndex = (LinearLayout) view.findViewById(R.id.content_type_ll_index);
		imageViews = new ArrayList<View>();
		indexs = new ArrayList<ImageView>();
		imageList = new ArrayList<ImageView>();
	}

	/**
	 * Rebuilds every page from scratch, clearing all lists and the dot row first so pages from an
	 * earlier message never mix with the new ones. If catid is missing, the previous catid is
	 * kept. A JSONException inside the loop stops it but keeps the pages built so far, and the
	 * adapter is set either way.
	 */
	private void createImage(JSONObject json) {
		imageViews.clear();
		llIndex.removeAllViews();
		indexs.clear();
		imageList.clear();
		this.json = json;
		try {
			catid = json.getInt("catid");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		index = 0;
		try {
			final JSONArray array = json.getJSONArray("imageNewsMsg");
			for (int i = 0; i < array.length(); i++) {
				vImage = activity.getLayoutInflater().inflate(
						R.layout.syrono_content_type_image, null);
				final ImageView iv = (ImageView) vImage
						.findViewById(R.id.content_type_iv_image);
				TextView title = (TextView) vImage
						.findViewById(R.id.content_type_tv_title);

				// The tag holds the image URL or local path; both the loader and the click handler
				// read it back from here.
				iv.setTag(array.getJSONObject(i).getString("imageNewsImage"));
				// index only picks out the first entry here; after the loop it holds the last
				// position.
				index = i;
				imageList.add(iv);
				// Every flag starts false, including page 0, whose load starts right below.
				isLoadTable.put(i, false);
				if (index == 0) {
					// Only the first page is fetched now; the rest wait until they are selected.
					new ImageNewsAsync(activity, iv).execute(iv);
				}
				title.setText(array.getJSONObject(i).getString("imageNewsTitle"));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						int articleID = 0;
						// The article is found by comparing this tag with each entry's
						// imageNewsImage, so when two entries share an image the first one wins,
						// and articleID stays 0 if none match.
						String str = (String) arg0.getTag();
						for (int j = 0; j < array.length(); j++) {
							try {
								if (str.equals(array
										.getJSONObject(j)
										.getString("imageNewsImage"))) {
									articleID = array
											.getJSONObject(j)
											.getInt("imageNewsArticleID");
									break;
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Message msg = new Message();
						// arg1 = 3 and setForActivity(Data.ACTIVITY_ARTICLE) are the routing codes
						// the activity manager handler expects for opening an article.
						msg.arg1 = 3;
						MessageActivityIntent data = new MessageActivityIntent();
						data.setForActivity(Data.ACTIVITY_ARTICLE);
						data.setNewsActivity(activity);
						data.setArticleID(articleID);
						data.setCatid(catid);
						data.setSendMsgView(2);
						msg.obj = data;
						Data.getManageActivityHandler()
								.sendMessage(msg);
					}
				});
				ImageView indexImage = new ImageView(activity);
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The 13 is in pixels, as LayoutParams margins are.
				layout.setMargins(13, 0, 0, 0);
				indexImage.setLayoutParams(layout);
				// Page 0 starts selected, so its dot is blue and all others are white, the same
				// result changeIndex(0) would give.
				if (i == 0) {
					indexImage
							.setBackgroundResource(R.drawable.syrono_lg_main_toutiao_blue);
				} else {
					indexImage
							.setBackgroundResource(R.drawable.syrono_lg_main_toutiao_white);
				}
				llIndex.addView(indexImage);
				indexs.add(indexImage);
				imageViews.add(vImage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A new adapter on each call makes the pager rebuild its pages from the fresh imageViews
		// list.
		vpImage.setAdapter(new ImageAdapter());
	}

	/**
	 * Serves the views already built by createImage rather than creating them. instantiateItem
	 * adds the stored view for the position and returns that same view as the key, which is why
	 * isViewFromObject compares by identity.
	 */
	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the page from the pager only; the view stays in imageViews, so it can be added
		 * again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * Returning null means the pager keeps no adapter state across a restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	/**
	 * Sets the blue dot at position index and white on all others; for example, index 2 of 4 gives
	 * white, white, blue, white.
	 */
	private void changeIndex(int index) {
		for (int i = 0; i < indexs.size(); i++) {
			if (i == index) {
				indexs.get(i).setBackgroundResource(
						R.drawable.syrono_lg_main_toutiao_blue);
			} else {
				indexs.get(i).setBackgroundResource(
						R.drawable.syrono_lg_main_toutiao_white);
			}
		}
	}

	@Override
	public View getView() {
		return view;
	}


	/**
	 * Loads one page bitmap in the background and applies it when done. Plain http URLs are served
	 * from the shared Data.tableStrAndBitmap cache, or else downloaded and then cached; any other
	 * tag is decoded as a local file and is not cached.
	 */
	private class ImageNewsAsync extends GoodAsync {

		public ImageNewsAsync(Context context, ImageView iv) {
			super(context, iv);
			registerCallback(new UserTask.TaskCallback<ImageView, Void, Bitmap>() {

				@Override
				public Bitmap call(UserTask<ImageView, Void, Bitmap> task,
						ImageView[] params) throws Exception {
					Bitmap bmp = null;

					// params[0] is the ImageView passed to execute, and its tag holds the path.
					ImageView view = params[0];
					Object tag = view.getTag();
					try {
						// 根据路径判断加载本地图片还是网上图片
						
						if(tag != null)
						{
							String imagePath = view.getTag().toString();
							if (URLUtil.isHttpUrl(imagePath)) {
								
								// url中读取图片
								if (Data.tableStrAndBitmap.containsKey(imagePath)) {
									
									bmp = Data.tableStrAndBitmap.get(imagePath);
								} else {
									
									HttpURLConnection conn = (HttpURLConnection) new URL(view.getTag().toString())
											.openConnection();
									conn.setDoInput(true);
									conn.connect();

									InputStream stream = conn.getInputStream();

									BitmapFactory.Options ops = new BitmapFactory.Options();
									// This is a full-size decode with no downsampling.
									ops.inJustDecodeBounds = false;
									ops.inSampleSize = 1;

									bmp = BitmapFactory.decodeStream(stream,
											null, ops);
									stream.close();
									
									Data.tableStrAndBitmap.put(imagePath, bmp);

								}

							} else {
								// SDCard中读取
								bmp = BitmapFactory.decodeFile(view.getTag()
										.toString());
							}
						}
					} catch (Exception ex) {

						// Any failure, whether network or decode, ends in a null result, which
						// onTaskFinished ignores, so the page's flag stays false.
						Log.v("img", ex.toString());
						bmp = null;
					}
					return bmp;
				}
			});

		}

		@Override
		protected void onTaskFinished(Context context, Bitmap bm) {
			super.onTaskFinished(context, bm);
			if (bm != null) {
				gView.setScaleType(ImageView.ScaleType.FIT_XY);
				gView.setImageBitmap(bm);

				String urlImage = (String) gView.getTag();
				try {
					JSONArray arrayJson = json
							.getJSONArray("imageNewsMsg");
					for (int i = 0; i < arrayJson.length(); i++) {
						if (arrayJson.getJSONObject(i)
								.getString("imageNewsImage").equals(urlImage)) {
							isLoadTable.put(i, true);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.gc();
			}
		}
	}


	@Override
	public JSONObject getRequestMsg() {
		return null;
	}

	@Override
	public void setViewMessage(JSONObject json) {
		// A fresh table on each message drops the flags of the previous pages before createImage
		// refills it.
		isLoadTable = new Hashtable<Integer, Boolean>();
		
		createImage(json);
	}


	@Override
	public void setViewRunnable(Runnable runnable) {
		
	}


}
