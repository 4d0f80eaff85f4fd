/*
 * Puts SyroNoMainView's grid into an AgencyActivity and clicks two of its buttons. The visa button
 * must start BrowserActivity, which, opened from that intent, shows the title 签证办理, a visible
 * header and loads a forum URL in its WebView. The news button must start MainActivitySoldebex.
 */
package com.syrono.example.yiminjiayuan.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.logo.R;
import com.soldebex.webview.BrowserActivity;
import com.syreto.main.AgencyActivity;
import com.syrono.example.NewsTestBase;
import com.syrono.example.main.MainActivitySoldebex;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SyroNoMainViewTest extends NewsTestBase {

	@Test
	public void buttonOpensBrowserWithItsPageAndNewsButtonOpensNews() {
		AgencyActivity activity = Robolectric.buildActivity(AgencyActivity.class).setup().get();
		// The view is built outside the activity's own layout and installed as its content, so
		// findViewById reaches the grid's buttons.
		SyroNoMainView grid = new SyroNoMainView(activity);
		activity.setContentView(grid.getView());

		activity.findViewById(R.id.yiminjiayuan_bt_qianzhengbanli).performClick();
		Intent intent = nextStarted();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		// The browser is opened from the started intent itself, so its title, header and URL must
		// come from that intent's extras.
		BrowserActivity browser = open(intent);
		assertEquals("签证办理", ((TextView) browser.findViewById(R.id.browser_tv_title)).getText().toString());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.browser_rl_header).getVisibility());
		assertEquals("http://www.portal.example/forum.php?gid=440",
				shadowOf((WebView) browser.findViewById(R.id.webview_wv_webView)).getLastLoadedUrl());

		activity.findViewById(R.id.yiminjiayuan_bt_news).performClick();
		Intent[] news = new Intent[1];
		// Unlike the browser intent, the news start is polled, which allows it to be started after
		// the click returns.
		waitUntil("the news screen", () -> (news[0] = nextStarted()) != null);
		assertEquals(MainActivitySoldebex.class.getName(), news[0].getComponent().getClassName());
	}
}
