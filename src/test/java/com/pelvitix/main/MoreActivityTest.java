/*
 * Two tests of the more screen. First, clicking menu labels must switch the TabHost to the
 * matching MoreView tag, and the current tab's intent, opened as an activity, must load its URL.
 * Second, HorizontalMenuView must still report a click on its first item after setViewMessage
 * changes its state. A menu built without labels must have no items.
 */
package com.pelvitix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreActivityTest extends NewsTestBase {

	@Test
	public void menuItemSwitchesTabWhoseIntentLoadsItsUrl() {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		TabHost tabHost = activity.getTabHost();
		findText(activity.getWindow().getDecorView(), "办理签证").performClick();
		assertEquals(MoreView.QIANZHENG, tabHost.getCurrentTabTag());
		findText(activity.getWindow().getDecorView(), "海外房产").performClick();
		assertEquals(MoreView.HAIWAIFANGCHAN, tabHost.getCurrentTabTag());

		// open builds the activity named by the current tab's content intent, so its WebView can
		// be checked.
		MoreItemActivity item = open(shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent());
		assertEquals("http://www.portal.example/forum.php?gid=474",
				shadowOf((WebView) item.findViewById(R.id.webview_wv_webView)).getLastLoadedUrl());
	}

	@Test
	public void menuHighlightMovedFromOutsideLetsTheFirstItemBeClickedAgainAndNoMenusBuildNoItems() throws Exception {
		MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
		HorizontalMenuView menu = new HorizontalMenuView(activity, new String[] { "甲", "乙" });
		List<Object> clicks = new ArrayList<Object>();
		menu.setOnMenuClickListener(v -> clicks.add(v.getTag()));
		menu.getView().findViewWithTag("甲").performClick();
		menu.setViewMessage(new JSONObject("{\"sendMessage\":3,\"tag\":1}"));
		menu.getView().findViewWithTag("甲").performClick();
		// Two entries show that the second click was not swallowed.
		assertEquals(Arrays.asList("甲", "甲"), clicks);
		assertEquals(0, ((ViewGroup) new HorizontalMenuView(activity).getView()
				.findViewById(R.id.linearLayoutMenu)).getChildCount());
	}
}
