/*
 * Starts the Logo screen, waits for the intent it sends to the home activity and opens that
 * activity. It then checks that checking each bottom radio button switches the TabHost to the
 * matching tab, and that the news tab hosts MainActivitySoldebex.
 */
package com.syrono.example.logo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.main.MainActivitySoldebex;
import com.syrono.example.yiminjiayuan.main.YiminjiayuanMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoTest extends NewsTestBase {

	@Test
	public void logoLeadsToHomeWhoseRadioButtonsSwitchTabs() {
		Robolectric.buildActivity(Logo.class).setup();
		Intent[] home = new Intent[1];
		waitUntil("the home screen", () -> (home[0] = nextStarted()) != null);
		assertEquals(YiminjiayuanMainActivity.class.getName(), home[0].getComponent().getClassName());

		YiminjiayuanMainActivity activity = open(home[0]);
		TabHost tabHost = activity.getTabHost();
		((RadioButton) activity.findViewById(R.id.homepage_rb_news)).setChecked(true);
		assertEquals("news", tabHost.getCurrentTabTag());
		// The tab's content is an intent, read through the shadows of the TabHost and of its
		// current tab spec.
		Intent news = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(MainActivitySoldebex.class.getName(), news.getComponent().getClassName());
		((RadioButton) activity.findViewById(R.id.homepage_rb_gengduo)).setChecked(true);
		assertEquals("gengduo", tabHost.getCurrentTabTag());
	}
}
