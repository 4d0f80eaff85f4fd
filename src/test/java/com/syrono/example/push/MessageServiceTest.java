/*
 * Tests the push service under Robolectric by moving the JVM default time zone so the local clock
 * reads a chosen minute, starting the service, and advancing the paused main looper's fake clock.
 * The tests then check the posted notifications, the comma-separated id list saved under
 * "pushnews" in MySharedPreferences, the PendingIntents that open ArticleActivity, the number of
 * logged polls, and the bounds of the private isPushTime check, which is called by reflection.
 * Every test may change the default zone, and restoreZone puts back the zone this instance
 * captured.
 */
package com.syrono.example.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syrono.example.NewsTestBase;
import com.syrono.example.article.ArticleActivity;
import com.syrono.jary.framework.widget.MySharedPreferences;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

public class MessageServiceTest extends NewsTestBase {
	/**
	 * JUnit builds a fresh instance for each test, so this holds the zone from before that test
	 * changed it.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Makes the local time hour:minute:30 now. */
	private static void localTime(int hour, int minute) {
		// Milliseconds since UTC midnight, in the range 0 to 86,399,999.
		long utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() % 86400000L;
		// Offset that makes local time equal the target. For example, a target of 08:05:30 is
		// 29,130,000 ms; at 01:00 UTC (3,600,000) the offset is (29,130,000 - 3,600,000 +
		// 172,800,000) % 86,400,000 = 25,530,000, which is +7:05:30. The two added days keep the
		// dividend positive before the modulo.
		long offset = ((hour * 60 + minute) * 60000L + 30000L - utc + 86400000L * 2) % 86400000L;
		// Offsets above 12 h are moved a day back into negatives, keeping the zone within ±12 h; a
		// 20 h result becomes -4 h. SimpleTimeZone with no DST rules applies the offset exactly.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "push"));
	}

	/** Starts the service and runs its 10 s poll up to the first check (index 20). */
	private NotificationManager poll() {
		// Flags 0 and start id 1; the service object itself is not kept.
		Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
		// Runs every main-looper message that falls due within the next 191 fake seconds,
		// including delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(191));
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private String pushed() {
		// The service's record of pushed ids, in the order they were added.
		return MySharedPreferences.getMySharedPreference(app).readString("pushnews");
	}

	@Test
	public void inThePushWindowNotifiesEachNewItemSavesIdsAndEachOpensItsArticle() throws Exception {
		localTime(8, 5);
		NotificationManager manager = poll();
		waitUntil("the pushed ids", () -> "3,9,15,22".equals(pushed()));
		// One notification per item saved above.
		assertEquals(4, shadowOf(manager).size());
		// Notification ids are expected to be 1000 plus the item's position, so 1003 belongs to
		// the fourth item.
		assertEquals("希腊购房居留项目要求购买一定金额以上的房产。",
				shadowOf(manager).getNotification(1003).tickerText.toString());

		// Adds article 30 with push flag "1" (the third field). NewsServer's pushNews returns only
		// flagged articles whose id is above the sent id.
		server.load("A\t30\t1\t1\t2013-08-27 09:00:00\t移民新闻网|0\tfalse\t最新推送\t摘要\t正文");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
		waitUntil("the later poll's id", () -> "3,9,15,22,30".equals(pushed()));
		for (int id = 1000; id <= 1004; id++) {
			assertNotNull("notification " + id, shadowOf(manager).getNotification(id));
		}
		// FLAG_NO_CREATE returns the existing PendingIntent only if the service made one with this
		// request code and an equal intent. Otherwise it returns null and send() throws, so the
		// loop also proves the request code is the article id.
		for (int articleId : new int[] { 3, 9, 15, 22, 30 }) {
			PendingIntent.getActivity(app, articleId, new Intent(app, ArticleActivity.class),
					PendingIntent.FLAG_NO_CREATE).send();
			Intent article = nextStarted();
			assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
			// Defaults to 0, so a missing extra fails the check.
			assertEquals(articleId, article.getIntExtra("articleID", 0));
		}
	}

	@Test
	public void sendsTheLastSavedIdSoRemovedItemsAreNotPushedAgain() {
		localTime(8, 5);
		// The service is expected to send the last saved id, 15, so the server answers only 22.
		// Item 9 therefore stays unpushed even though it is absent from the list.
		MySharedPreferences.getMySharedPreference(app).save("pushnews", "3,15");
		poll();
		waitUntil("the new id", () -> !"3,15".equals(pushed()));
		assertEquals("3,15,22", pushed());
	}

	/** The last saved id 9 brings back 15 and the already pushed 22; only 15 is shown. */
	@Test
	public void anAlreadyPushedItemIsNotNotifiedAgain() {
		localTime(8, 5);
		MySharedPreferences.getMySharedPreference(app).save("pushnews", "22,9");
		NotificationManager manager = poll();
		waitUntil("the new id", () -> "22,9,15".equals(pushed()));
		// Of 15 and 22, only 15 is new.
		assertEquals(1, shadowOf(manager).size());
	}

	/** A second start adds no second poll; destroy stops the poll and leaves the process running. */
	@Test
	public void startingTwiceKeepsOnePollAndDestroyStopsIt() {
		// 7:00 is outside the push window, so only the poll's log lines count here.
		localTime(7, 0);
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		// With a 10-second period, one poll loop yields 10 ticks in 100 s, while a second loop
		// would roughly double the count.
		assertEquals(10, polls());
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertEquals(10, polls());
	}

	private static long polls() {
		// Counts the lines logged under tag "service" that start with "index===", one per poll
		// tick.
		return ShadowLog.getLogsForTag("service").stream().filter(l -> l.msg.startsWith("index===")).count();
	}

	@Test
	public void pushWindowRunsFromEightToEightThirtyInclusive() throws Exception {
		MessageService service = Robolectric.buildService(MessageService.class).create().get();
		// isPushTime is private, so it is read and invoked by reflection on a created service.
		Method isPushTime = MessageService.class.getDeclaredMethod("isPushTime");
		isPushTime.setAccessible(true);
		// Edge minutes around 8:00 and 8:30. localTime fixes the seconds at :30, so 8:30:30 must
		// still count as inside.
		int[][] times = { { 7, 59 }, { 8, 0 }, { 8, 30 }, { 8, 31 } };
		boolean[] in = { false, true, true, false };
		for (int i = 0; i < times.length; i++) {
			localTime(times[i][0], times[i][1]);
			assertEquals(times[i][0] + ":" + times[i][1], in[i], isPushTime.invoke(service));
		}
	}
}
