/*
 * Opens the index and forum tab intents of the main screen's TabHost as BrowserActivity screens.
 * The index screen must show its title, header and URL, and its back button must not call goBack
 * without history. Once history exists, back, forward and refresh must drive the WebView. The
 * forum screen hides its header and progress bar. MyApplication's top activity must follow
 * creation and destruction.
 */
package com.soldebex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;
import com.syrono.jary.frameworkl.app.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class BrowserActivityTest extends NewsTestBase {

	@Test
	public void tabIntentsShowTitleHeaderAndUrlAndButtonsDriveTheWebView() {
		TabHost tabHost = Robolectric.buildActivity(YiminjiayuanMainActivity.class).setup().get().getTabHost();
		BrowserActivity index = open(tabIntent(tabHost, "index"));
		assertEquals("主题", ((TextView) index.findViewById(R.id.browser_tv_title)).getText().toString());
		assertEquals(View.VISIBLE, index.findViewById(R.id.browser_rl_header).getVisibility());
		WebView webView = (WebView) index.findViewById(R.id.webview_wv_webView);
		ShadowWebView web = shadowOf(webView);
		assertEquals("http://m.portal.example/", web.getLastLoadedUrl());

		index.findViewById(R.id.webview_bt_browserBack).performClick();
		// No history has been pushed yet, so back must not call goBack.
		assertEquals(0, web.getGoBackInvocations());
		web.pushEntryToHistory("http://m.portal.example/");
		// Two entries leave page2 current with one step back, so back and forward show up in
		// getOriginalUrl.
		web.pushEntryToHistory("http://m.portal.example/page2");
		index.findViewById(R.id.webview_bt_browserBack).performClick();
		assertEquals("http://m.portal.example/", webView.getOriginalUrl());
		index.findViewById(R.id.webview_bt_browserForward).performClick();
		assertEquals("http://m.portal.example/page2", webView.getOriginalUrl());
		index.findViewById(R.id.webview_bt_browserRefresh).performClick();
		assertEquals(1, web.getReloadInvocations());

		// The controller is kept so this screen can be destroyed at the end.
		ActivityController<BrowserActivity> forumScreen = Robolectric.buildActivity(BrowserActivity.class,
				tabIntent(tabHost, "forum")).setup();
		BrowserActivity forum = forumScreen.get();
		assertEquals("移民论坛", ((TextView) forum.findViewById(R.id.browser_tv_title)).getText().toString());
		assertEquals(View.GONE, forum.findViewById(R.id.browser_rl_header).getVisibility());
		assertEquals(View.GONE, forum.findViewById(R.id.webview_pb_progress).getVisibility());
		assertEquals("http://www.portal.example/forum.php?forumlist=1&mobile=2",
				shadowOf((WebView) forum.findViewById(R.id.webview_wv_webView)).getLastLoadedUrl());

		// The most recently created screen is on top; destroying it leaves index on top again.
		assertSame(forum, MyApplication.getExitApplication().getTopActivity());
		forumScreen.destroy();
		assertSame(index, MyApplication.getExitApplication().getTopActivity());
	}

	/**
	 * Returns the content intent of the tab spec with the given tag.
	 */
	private static Intent tabIntent(TabHost tabHost, String tag) {
		return shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent();
	}
}
