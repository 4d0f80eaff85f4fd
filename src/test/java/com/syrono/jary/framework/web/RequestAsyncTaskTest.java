/*
 * Points ForumActivity's request at a one-shot local server through the http.proxyPort property.
 * An empty reply must show the failure panel within 4.5 s and leave the list without an adapter.
 * After the failure panel is clicked, a server that never answers must keep the load panel up
 * until the failure panel returns 5 to 9.5 s later.
 */
package com.syrono.jary.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.logo.R;
import com.ixnetro.main.ForumActivity;
import com.syrono.example.NewsTestBase;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RequestAsyncTaskTest extends NewsTestBase {
	/**
	 * Never counted down during the test, so the second server stays silent. releaseServer counts
	 * it down after each test so the waiting server can finish.
	 */
	private final CountDownLatch silent = new CountDownLatch(1);

	@Test
	public void emptyReplyFailsAtOnceAndSilentServerTimesOutAfterAboutSixSeconds() throws Exception {
		// Set before the activity is built, so its first request goes to this one-shot server.
		System.setProperty("http.proxyPort", "" + serveOnce("", new CountDownLatch(0)));
		ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
		long start = System.currentTimeMillis();
		View lose = activity.findViewById(R.id.state_ll_lose);
		waitUntil("the failure panel", () -> lose.getVisibility() == View.VISIBLE);
		// The upper bound shows that an empty reply fails at once rather than by waiting out the
		// time limit.
		assertTrue(System.currentTimeMillis() - start < 4500);
		assertNull(((ListView) activity.findViewById(R.id.forum_main_lv_list)).getAdapter());

		System.setProperty("http.proxyPort", "" + serveOnce("{}", silent));
		start = System.currentTimeMillis();
		// Clicking the failure panel retries the request against the silent server.
		lose.performClick();
		waitUntil("the load panel", () -> lose.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.state_ll_load).getVisibility());
		waitUntil("the time limit", () -> lose.getVisibility() == View.VISIBLE);
		long waited = System.currentTimeMillis() - start;
		// Measured from the click, so the window brackets a limit of about six seconds plus
		// scheduling delay.
		assertTrue("waited " + waited, waited > 5000 && waited < 9500);
	}

	@After
	public void releaseServer() {
		silent.countDown();
	}
}
