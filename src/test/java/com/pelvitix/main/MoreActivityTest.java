package com.pelvitix.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TabHost;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;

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

		MoreItemActivity item = open(shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent());
		assertEquals("http://www.portal.example/forum.php?gid=474",
				shadowOf((WebView) item.findViewById(R.id.webview_wv_webView)).getLastLoadedUrl());
	}
}
