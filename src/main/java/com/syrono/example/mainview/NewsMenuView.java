package com.syrono.example.mainview;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.data.Data;
import com.syrono.example.mainview.view.slide.util.SlideMenuUtil;
import com.syrono.jary.framework.kernel.ViewPage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻类型
 */
public class NewsMenuView implements ViewPage {
	/**
	 * Order fixes each tab's position: getPosition returns the index here, and
	 * setMessageFromContentNews treats an incoming "tag" as an index into the views built from
	 * this array.
	 */
	public static String[] menus = { SlideMenuUtil.ITEM_TOUTIAO,
			SlideMenuUtil.ITEM_JIANADA, SlideMenuUtil.ITEM_MEIGUO,
			SlideMenuUtil.ITEM_AODALIYA, SlideMenuUtil.ITEM_XINXILAN,
			SlideMenuUtil.ITEM_YAZHOU, SlideMenuUtil.ITEM_OZHOU };
	private View view = null;
	private Activity activity = null;
	private ArrayList<TextView> viewMenus = null;
	private ArrayList<LinearLayout> viewMenusBottom = null;
	private int menu_font_on = 0;
	private int menu_font_off = 0;
	private int menu_bottom_off = 0;
	/**
	 * Tag of the tab last clicked or highlighted from the content side; starts empty, so the first
	 * click on any tab, including the first one, is treated as a change.
	 */
	private String stateOnMenuTag = "";
	private int positionFocus = 0;
	private HorizontalScrollView horizontalScrollView = null;

	public NewsMenuView(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		view = activity.getLayoutInflater().inflate(
				R.layout.syrono_content_scroll_menu, null);
		viewMenus = new ArrayList<TextView>();
		viewMenusBottom = new ArrayList<LinearLayout>();
		horizontalScrollView = (HorizontalScrollView) view
				.findViewById(R.id.horizonMenu);
		menu_font_on = activity.getResources().getColor(R.color.menu_font_on);
		menu_font_off = activity.getResources().getColor(R.color.menu_font_off);
		menu_bottom_off = activity.getResources().getColor(
				R.color.menu_bottom_off);

		// Needs the colours read above, since each tab is coloured as it is built.
		setSlideMenu();
	}

	private void setSlideMenu() {
		LinearLayout menuLinearLayout = (LinearLayout) view
				.findViewById(R.id.linearLayoutMenu);
		menuLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menus.length; i++) {
			View menuView = activity.getLayoutInflater().inflate(
					R.layout.syrono_menu_news_type, null);
			TextView tvMenu = (TextView) menuView
					.findViewById(R.id.menu_tv_menu);
			tvMenu.setText(menus[i]);
			tvMenu.setTag(menus[i]);
			LinearLayout llMenuBottom = (LinearLayout) menuView
					.findViewById(R.id.menu_ll_bottom);
			viewMenusBottom.add(llMenuBottom);
			viewMenus.add(tvMenu);

			// The first tab starts selected: its underline uses the "on" font colour, not a
			// separate bottom colour.
			if (i == 0) {
				tvMenu.setTextColor(menu_font_on);
				llMenuBottom.setBackgroundColor(menu_font_on);
			} else {
				tvMenu.setTextColor(menu_font_off);
				llMenuBottom.setBackgroundColor(menu_bottom_off);
			}

			// viewMenus and viewMenusBottom are filled in the same order, so index j in one
			// matches index j in the other.
			menuLinearLayout.addView(menuView);
		}
		for (int i = 0; i < viewMenus.size(); i++) {
			viewMenus.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Repeat clicks on the current tab do nothing; the tag is updated when the
					// tab changes, here or through setViewMessage.
					if (!stateOnMenuTag.equals(v.getTag().toString())) {
						stateOnMenuTag = v.getTag().toString();
						changeMenuColor(v);
						sendMessage(v);
					}
				}
			});
		}
	}

	/**
	 * Matches each tab's text against the clicked view's tag, which holds because both were set
	 * from the same menus entry.
	 */
	private void changeMenuColor(View v) {
		for (int j = 0; j < viewMenus.size(); j++) {
			String vStr = v.getTag().toString();
			String mStr = viewMenus.get(j).getText().toString();
			if (!vStr.equals(mStr)) {
				viewMenus.get(j).setTextColor(menu_font_off);
				viewMenusBottom.get(j).setBackgroundColor(menu_bottom_off);
			} else {
				viewMenus.get(j).setTextColor(menu_font_on);
				viewMenusBottom.get(j).setBackgroundColor(menu_font_on);
			}
		}
	}

	/**
	 * Tells the content side which tab was picked: arg1 UI_NEWS_CONTENT, with JSON {"tag": index,
	 * "sendMessage": UI_MENU}.
	 */
	private void sendMessage(View v) {
		int tag = getPosition(v);
		JSONObject json = new JSONObject();
		try {
			json.put("tag", tag);
			json.put("sendMessage", Data.UI_MENU);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = new Message();
		msg.arg1 = Data.UI_NEWS_CONTENT;
		msg.obj = json;

		Data.getManageMenuAndContentHandler().sendMessage(msg);
	}

	/**
	 * If no entry matches, the previous positionFocus is returned unchanged, so an unknown tag
	 * resends the last index.
	 */
	private int getPosition(View v) {
		String vStr = v.getTag().toString();
		for (int i = 0; i < menus.length; i++) {
			if (vStr.equals(menus[i])) {
				positionFocus = i;
				break;
			}
		}
		return positionFocus;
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
	public void setViewRunnable(Runnable runnable) {
	}

	@Override
	public void setViewMessage(JSONObject json) {
		try {
			// Only sendMessage UI_NEWS_CONTENT is handled; other values are ignored, and a missing
			// key is caught and printed.
			switch (json.getInt("sendMessage")) {
			case Data.UI_NEWS_CONTENT:
				setMessageFromContentNews(json);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears every tab and then marks one, so exactly one is highlighted. A tag outside 0 to
	 * menus.length-1 throws IndexOutOfBoundsException, which this catch does not handle.
	 */
	private void setMessageFromContentNews(JSONObject json) {
		try {
			int tag = json.getInt("tag");
			stateOnMenuTag = viewMenus.get(tag).getTag().toString();
			for (int i = 0; i < viewMenus.size(); i++) {
				viewMenus.get(i).setTextColor(menu_font_off);
				viewMenusBottom.get(i).setBackgroundColor(menu_bottom_off);
			}
			viewMenus.get(tag).setTextColor(menu_font_on);
			viewMenusBottom.get(tag).setBackgroundColor(menu_font_on);
			// Passing the tab as both child and focused view asks the scroll view to bring it into
			// sight.
			horizontalScrollView.requestChildFocus(viewMenus.get(tag),
					viewMenus.get(tag));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
