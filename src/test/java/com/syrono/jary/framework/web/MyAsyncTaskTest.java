/*
 * Runs MyAsyncTask subclasses against one-shot local HTTP replies and records which callback fired
 * in calls. Replies longer than two characters must reach onPost, while "", "{}" and null must
 * reach onCancelled. A zero time limit must cancel with the timeout toast and drop a reply that
 * arrives later.
 */
package com.syrono.jary.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrono.example.NewsTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyAsyncTaskTest extends NewsTestBase {
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void emptyRepliesGoToOnCancelledOthersToOnPost() throws Exception {
		for (String reply : new String[] { "", "{}", null, "{\"a\":1}" }) {
			// The shared list is cleared so each reply is judged only by its own callbacks.
			calls.clear();
			MyAsyncTask task = task(30);
			// A latch already at zero lets the server answer at once.
			task.execute("http://127.0.0.1:" + serveOnce(reply, new CountDownLatch(0)) + "/");
			waitUntil("the reply", () -> task.getStatus() == AsyncTask.Status.FINISHED);
			// "{}" has length 2, so it counts as empty, as do "" and null. The reply is used as
			// the failure message.
			assertEquals(reply, Arrays.asList(reply != null && reply.length() > 2 ? "post " + reply : "cancelled"), calls);
		}
	}

	@Test
	public void timeoutCancelsAndDropsTheLateReply() throws Exception {
		// Holds the reply back until countDown below, after the time limit has fired.
		CountDownLatch silent = new CountDownLatch(1);
		MyAsyncTask task = task(0);
		task.execute("http://127.0.0.1:" + serveOnce("{\"a\":1}", silent) + "/");
		waitUntil("the time limit", () -> calls.contains("cancelled"));
		assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
		silent.countDown();
		// Waiting for FINISHED lets the late reply be fully handled before the check that it never
		// reached onPost.
		waitUntil("the late reply", () -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(calls.contains("post {\"a\":1}"));
	}

	private MyAsyncTask task(int recLen) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		return new MyAsyncTask(null, activity, recLen) {
			@Override
			public void onPost(String result) {
				calls.add("post " + result);
			}

			@Override
			protected void onCancelled() {
				// The base handler runs first, so its behaviour, such as the timeout toast, is
				// kept before the call is recorded.
				super.onCancelled();
				calls.add("cancelled");
			}
		};
	}
}
