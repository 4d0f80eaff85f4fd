package com.syrono.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrono.jary.frameworkl.app.MyApplication;
import com.syrono.stub.NewsServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets its own news server stand-in, reached through the proxy properties, and runs the
 * app's own activities under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NewsTestBase {
	protected NewsServer server;

	@Before
	public void startServer() throws Exception {
		// Clears the static application instance kept by an earlier test, so each test's new
		// Robolectric application is the one used.
		MyApplication.myApplication = null;
		server = NewsServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets background requests finish and runs the main looper until the condition holds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		// 400 rounds give at least 10 s of real sleep (400 × 25 ms) and 4 s of looper time (400 ×
		// 10 ms) before the test fails.
		for (int i = 0; i < 400; i++) {
			// The looper goes first so posted and briefly delayed messages run before the check.
			// The sleep then gives threads off the looper time to progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Starts the activity an intent names, as the system would after startActivity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			// Robolectric needs the class itself, so the component name is loaded by reflection.
			// An intent without a component throws here.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The intent the app started last, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The first shown TextView under root whose text is exactly text, or null. */
	protected static TextView findText(View root, String text) {
		// Only shown views match, so text inside a GONE parent is never found.
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A one-request local server, returning its port: after go opens (20 s at most) it sends reply,
	 * or closes without a reply when reply is null.
	 */
	protected static int serveOnce(String reply, CountDownLatch go) throws Exception {
		// Port 0 picks a free port, a backlog of 1 takes one client, and it listens on loopback
		// only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// Both sockets close when the thread ends, so exactly one connection is ever served.
			try (ServerSocket s = server; Socket c = s.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
				// Skips the request headers up to the blank line. If the client closes early,
				// readLine returns null and the thread ends in the empty catch.
				while (!in.readLine().isEmpty()) {
				}
				// The await result is ignored: after 20 s the reply is sent anyway.
				go.await(20, TimeUnit.SECONDS);
				if (reply != null) {
					// HTTP/1.0 with no Content-Length, so the body ends when the socket closes.
					c.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + reply).getBytes("UTF-8"));
				}
			} catch (Exception e) {
			}
		}).start();
		return server.getLocalPort();
	}
}
