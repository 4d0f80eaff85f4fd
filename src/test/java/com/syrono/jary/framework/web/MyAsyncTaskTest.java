package com.syrono.jary.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.AsyncTask;

import com.syrono.example.NewsTestBase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyAsyncTaskTest extends NewsTestBase {
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void emptyRepliesGoToOnCancelledOthersToOnPost() throws Exception {
		for (String reply : new String[] { "", "{}", null, "{\"a\":1}" }) {
			calls.clear();
			MyAsyncTask task = task(30);
			task.execute(serve(reply, new CountDownLatch(0)));
			waitUntil("the reply", () -> task.getStatus() == AsyncTask.Status.FINISHED);
			assertEquals(reply, Arrays.asList(reply != null && reply.length() > 2 ? "post " + reply : "cancelled"), calls);
		}
	}

	@Test
	public void timeoutCancelsAndDropsTheLateReply() throws Exception {
		CountDownLatch silent = new CountDownLatch(1);
		MyAsyncTask task = task(0);
		task.execute(serve("{\"a\":1}", silent));
		waitUntil("the time limit", () -> calls.contains("cancelled"));
		assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
		silent.countDown();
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
				super.onCancelled();
				calls.add("cancelled");
			}
		};
	}

	/** A one-request local server: after go opens, it sends reply, or closes without a reply when null. */
	private static String serve(String reply, CountDownLatch go) throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (ServerSocket s = server; Socket c = s.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
				while (!in.readLine().isEmpty()) {
				}
				go.await(20, TimeUnit.SECONDS);
				if (reply != null) {
					c.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + reply).getBytes("UTF-8"));
				}
			} catch (Exception e) {
			}
		}).start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/";
	}
}
