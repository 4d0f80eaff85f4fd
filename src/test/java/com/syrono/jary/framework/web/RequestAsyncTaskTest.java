package com.syrono.jary.framework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.logo.R;
import com.ixnetro.main.ForumActivity;
import com.syrono.example.NewsTestBase;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RequestAsyncTaskTest extends NewsTestBase {
	private final List<Socket> accepted = Collections.synchronizedList(new ArrayList<Socket>());
	private ServerSocket listener;

	@Test
	public void emptyReplyFailsAtOnceAndSilentServerTimesOutAfterAboutSixSeconds() throws Exception {
		proxyAnswering("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n");
		ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
		long start = System.currentTimeMillis();
		View lose = activity.findViewById(R.id.state_ll_lose);
		waitUntil("the failure panel", () -> lose.getVisibility() == View.VISIBLE);
		assertTrue(System.currentTimeMillis() - start < 4500);
		assertNull(((ListView) activity.findViewById(R.id.forum_main_lv_list)).getAdapter());

		listener.close();
		proxyAnswering(null);
		start = System.currentTimeMillis();
		lose.performClick();
		waitUntil("the load panel", () -> lose.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.state_ll_load).getVisibility());
		waitUntil("the time limit", () -> lose.getVisibility() == View.VISIBLE);
		long waited = System.currentTimeMillis() - start;
		assertTrue("waited " + waited, waited > 5000 && waited < 9500);
	}

	/** Points the proxy at a local socket that sends reply to each request, or stays silent when reply is null. */
	private void proxyAnswering(String reply) throws IOException {
		ServerSocket socket = listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyPort", "" + socket.getLocalPort());
		new Thread(() -> {
			try {
				while (true) {
					Socket s = socket.accept();
					accepted.add(s);
					if (reply != null) {
						s.getInputStream().read(new byte[8192]);
						s.getOutputStream().write(reply.getBytes("UTF-8"));
						s.close();
					}
				}
			} catch (IOException e) {
				// listener closed
			}
		}).start();
	}

	@After
	public void closeSockets() throws IOException {
		listener.close();
		for (Socket s : accepted) {
			s.close();
		}
	}
}
