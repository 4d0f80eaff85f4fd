/*
 * Shows one news-category page per menu entry in a swipeable pager and loads each category's data
 * the first time its page is selected. Each page is a NewsTypeView whose root view tag is its
 * category id. runnableNewsType requests the current newsType, and ContentRequest hands the reply
 * to the page whose tag matches the reply's catid and sets that page's isLoad flag. Page changes
 * are reported to the menu through the shared menu-and-content handler, and menu selections arrive
 * through setViewMessage to move the pager.
 */
package com.syrono.example.mainview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.example.logo.R;
import com.syrono.example.data.AppSet;
import com.syrono.example.data.Data;
import com.syrono.example.other.view.StateView;
import com.syrono.example.update.UpdateManager;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.framework.web.AsyncTaskTime;
import com.syrono.jary.framework.web.MyAsyncTask;
import com.syrono.jary.framework.widget.ChildViewPager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容视图
 * 
 */

@SuppressLint("HandlerLeak")
public class NewsContentView implements ViewPage {

	/**
	 * 上下文
	 */
	private Activity activity = null;

	/**
	 * 视图
	 */
	private View view = null;

	/**
	 * 儿子视图
	 */
	private ArrayList<View> contentViews = null;
	/**
	 * Kept in the same order as contentViews, so index i refers to the same page here, there and
	 * in isLoad.
	 */
	private ArrayList<ViewPage> newsTypeViews = null;

	/**
	 * 类别视图对象
	 */
	private ViewPage vNewsType = null;

	/**
	 * 新闻类别内容视图滑动ViewPager
	 */
	private ChildViewPager vpContent = null;

	/**
	 * 适配器
	 */
	private NewsContentAdapter newsContentAdapter = null;

	/**
	 * 是否加载
	 */
	private Hashtable<Integer, Boolean> isLoad = null;

	/**
	 * Failure panel shown after a failed or cancelled request; it is hidden again on click or on
	 * any page change.
	 */
	private LinearLayout llLose = null;

	/**
	 * 默认新闻类别
	 */
	private int newsType = 1;

	private StateView stateView = null;

	private LinearLayout llStateView = null;

	private UpdateManager updateManager = null;

	/**
	 * 处理类别消息的hander
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerNewsType = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	// 请求当前类别的新闻数据
	private Runnable runnableNewsType = new Runnable() {
		@Override
		public void run() {
			// The request uses the current newsType, so callers set newsType before posting.
			// MAX_REQUEST_TIME is passed on as recLen to MyAsyncTask.
			new ContentRequest(null, activity, AppSet.MAX_REQUEST_TIME)
					.execute("http://www.sample-portal.example/news/index.php?m=newsapi&c=index&a=init&catid=" + newsType);
		}
	};

	/**
	 * 下标
	 */

	int index = 0;

	public NewsContentView(Activity activity) {
		this.activity = activity;
		init();
	}

	/**
	 * The pages are built before the adapter is set, so getCount sees all of them. The first
	 * request goes through the handler, so it runs after the constructor returns and fetches the
	 * default category.
	 */
	private void init() {
		view = activity.getLayoutInflater().inflate(
				R.layout.syrono_content_content, null);
		contentViews = new ArrayList<View>();
		newsTypeViews = new ArrayList<ViewPage>();
		isLoad = new Hashtable<Integer, Boolean>();
		// 加入内容视图
		for (int i = 0; i < NewsMenuView.menus.length; i++) {
			// Data.NEWS_TYPES[i] is read for each menu index, so it needs at least as many entries
			// as NewsMenuView.menus.
			vNewsType = new NewsTypeView(activity);
			vNewsType.getView().setTag(
					String.valueOf(Data.NEWS_TYPES[i]));
			contentViews.add(vNewsType.getView());
			newsTypeViews.add(vNewsType);
			// Every page starts unloaded; only a reply with a matching catid sets its flag.
			isLoad.put(i, false);
		}
		vpContent = (ChildViewPager) view
				.findViewById(R.id.content_content_vp_content);
		newsContentAdapter = new NewsContentAdapter(contentViews);
		vpContent.setAdapter(newsContentAdapter);
		vpContent.setOnPageChangeListener(new SlideMenuChangeListener());
		handlerNewsType.post(runnableNewsType);
		llLose = (LinearLayout) view.findViewById(R.id.content_ll_lose);
		llLose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hiding the panel and posting the same runnable retries whichever category
				// newsType holds at that moment.
				llLose.setVisibility(View.GONE);
				handlerNewsType.post(runnableNewsType);
			}
		});
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public JSONObject getRequestMsg() {
		return null;
	}

	@Override
	public void setViewMessage(JSONObject json) {
		// 内容视图仅仅是接受菜单的交互信息
		setMessageFromMenu(json);
	}

	/**
	 * Reports the selected page index to the menu as JSON, with sendMessage set to
	 * Data.UI_NEWS_CONTENT and tag set to the position, routed by arg1 = Data.UI_MENU.
	 */
	private void sendMessageToMenu(int position) {
		final JSONObject json = new JSONObject();
		try {
			json.put("sendMessage", Data.UI_NEWS_CONTENT);
			json.put("tag", position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.arg1 = Data.UI_MENU;
		msg.obj = json;
		Data.getManageMenuAndContentHandler().sendMessage(msg);
	}

	/**
	 * 设置从菜单发来的信息
	 * 
	 * @param json
	 */
	private void setMessageFromMenu(JSONObject json) {
		try {
			// The tag is a page index, not a category id, so the menu and this pager must list
			// categories in the same order.
			vpContent.setCurrentItem(json.getInt("tag"));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.v("解析菜单发送的信息失败错误为", e.getMessage());
		}
	}

	class SlideMenuChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// 发送消息
			llLose.setVisibility(View.GONE);
			
			// The menu is told about every page change, including ones the menu itself caused
			// through setMessageFromMenu.
			sendMessageToMenu(position);
			// 加载数据
			
			if (!isLoad.get(position)) {
				// Parsing the tag set in init turns the page position into its category id; for
				// example, a page tagged "5" requests catid 5.
				newsType = Integer.parseInt((String) contentViews.get(position).getTag());
				handlerNewsType.post(runnableNewsType);
			}

		}
	}

	/**
	 * 请求信息
	 * 
	 */
	private class ContentRequest extends MyAsyncTask {

		public ContentRequest(JSONObject jsonObject, Activity activity,
				int recLen) {
			super(jsonObject, activity, recLen);
		}

		/**
		 * Null, empty or "{}" replies are ignored without showing the failure panel. A reply whose
		 * catid matches no page is dropped too, and only the first page with a matching tag is
		 * filled.
		 */
		@Override
		public void onPost(String result) {
			// 对主页进行赋值

			if (result != null && !result.equals("") && !result.equals("{}")) {
				try {
					String str = null;
					try {
						// This re-encodes the text with the platform default charset and decodes
						// it as UTF-8, which leaves it unchanged when the default is UTF-8.
						str = new String(result.getBytes(), "utf-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					JSONObject jsonResult = new JSONObject(str);
					// This local variable shadows the newsType field, so a reply never changes
					// which category the next request asks for.
					int newsType = jsonResult.getInt("catid");
					for (int i = 0; i < newsTypeViews.size(); i++) {
						if (Integer.parseInt(newsTypeViews.get(i)
								.getView().getTag().toString()) == newsType) {
							newsTypeViews.get(i).setViewMessage(jsonResult);
							// Setting the flag stops later selections of this page from requesting
							// its data again.
							isLoad.put(i, true);
							return;
						}
					}

				} catch (JSONException e) {
					Log.e("tag", "服务器传的数据错误" + e.getMessage());
					e.printStackTrace();
					llLose.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			// The failure panel is shown on cancellation or a reply that does not parse, and
			// clicking it retries the request.
			llLose.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求信息
	 * 
	 */
	private class ContentRequest1 extends AsyncTaskTime {

		@Override
		protected void onCancelled() {
			super.onCancelled();
			stateView.setState(StateView.LOSE_STATE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Handles replies the same way ContentRequest does, but reports through stateView states
		 * instead of the llLose panel.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 对主页进行赋值

			if (result != null && !result.equals("") && !result.equals("{}")) {
				try {
					String str = null;
					try {
						str = new String(result.getBytes(), "utf-8");
					} catch (UnsupportedEncodingException e2) {
						e2.printStackTrace();
					}
					// The state view goes to SUCCEED_STATE before parsing, so a JSON error after
					// this point leaves it at SUCCEED_STATE.
					stateView.setState(StateView.SUCCEED_STATE);
					JSONObject jsonResult = new JSONObject(str);
					int newsType = jsonResult.getInt("catid");
					for (int i = 0; i < newsTypeViews.size(); i++) {
						if (Integer.parseInt(newsTypeViews.get(i)
								.getView().getTag().toString()) == newsType) {
							newsTypeViews.get(i).setViewMessage(jsonResult);
							isLoad.put(i, true);
							return;
						}
					}

				} catch (JSONException e) {
					Log.e("tag", "服务器传的数据错误" + e.getMessage());
					e.printStackTrace();
				}
			} else {
				// Unlike in ContentRequest, a null, empty or "{}" reply counts as a failure here.
				stateView.setState(StateView.LOSE_STATE);
			}
		}

	}

	@Override
	public void setViewRunnable(Runnable runnable) {

	}
}
