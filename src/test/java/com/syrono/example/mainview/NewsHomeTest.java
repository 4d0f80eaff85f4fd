/*
 * Checks the news home of MainActivitySoldebex. Its category pages sit in a ChildViewPager, each
 * holding a MyListView whose wrapped adapter has the image slide row at position 0 and one row per
 * article after it. start() opens the activity and waits for category 1's five articles; helper
 * methods read pages and rows, and pull() fakes a drag down. Tests cover tab and swipe switching,
 * the failure panel and its retry, pull and load-more, taps that open articles, and what happens
 * when requests overlap or fail.
 */
package com.syrono.example.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.article.ArticleActivity;
import com.syrono.example.data.Data;
import com.syrono.example.main.MainActivitySoldebex;
import com.syrono.example.mainview.view.slide.util.SlideMenuUtil;
import com.syrono.jary.framework.web.HttpJson;
import com.syrono.jary.framework.widget.ChildViewPager;
import com.syrono.jary.framework.widget.ImageViewPager;
import com.syrono.pccw.MyListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

public class NewsHomeTest extends NewsTestBase {
	/**
	 * Set by start() or by a test that builds the activity itself; all the view helpers read
	 * through it.
	 */
	private MainActivitySoldebex activity;

	@Test
	public void homeShowsCategoryOneAndTabOrSwipeLoadsAnother() throws Exception {
		start();
		// A message with arg1 set to 1, sent to the shared change-view handler, must make the
		// content panel show.
		Message change = new Message();
		change.arg1 = 1;
		Data.getChangeViewHandler().sendMessage(change);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.main_ll_content).isShown());
		assertEquals("移民体检新规下月起实施", titles(list(1)).get(0));
		// Row 0 of category 1 holds the image pager, which has three slides from the reply.
		ImageViewPager slides = (ImageViewPager) adapter(list(1)).getView(0, null, list(1))
				.findViewById(R.id.content_type_vp_viewpageimage);
		assertEquals(3, slides.getAdapter().getCount());
		// A separate ImageSlideView is fed twice: first the full category 1 reply, then a
		// one-image reply. Its pager must end with one child, so a second setViewMessage replaces
		// the slides instead of adding to them.
		ImageSlideView rebuilt = new ImageSlideView(activity);
		activity.addContentView(rebuilt.getView(), new ViewGroup.LayoutParams(480, 200));
		rebuilt.setViewMessage(new JSONObject(HttpJson.getJson("http://news-api.example/news/index.php?m=newsapi&c=index&a=init&catid=1")));
		rebuilt.setViewMessage(new JSONObject("{\"catid\":1,\"imageNewsMsg\":[{\"imageNewsImage\":\"http://x/1.png\","
				+ "\"imageNewsArticleID\":1,\"imageNewsTitle\":\"一张\"}]}"));
		assertEquals(1, ((ViewGroup) rebuilt.getView().findViewById(R.id.content_type_vp_viewpageimage)).getChildCount());

		// Tapping the second tab loads catid 2 into its page and marks only that tab.
		tab(SlideMenuUtil.ITEM_JIANADA).performClick();
		waitUntil("category 2", () -> list(2) != null && titles(list(2)).size() == 4);
		assertEquals("加拿大父母团聚移民开放申请", titles(list(2)).get(0));
		assertMarked(SlideMenuUtil.ITEM_JIANADA);

		((ChildViewPager) activity.findViewById(R.id.content_content_vp_content)).setCurrentItem(2);
		waitUntil("category 3", () -> list(3) != null && titles(list(3)).size() == 4);
		assertEquals("美国多州最低工资上调", titles(list(3)).get(0));
		assertMarked(SlideMenuUtil.ITEM_MEIGUO);

		// Tapping a tab whose page is already loaded only moves the pager back to item 1.
		tab(SlideMenuUtil.ITEM_JIANADA).performClick();
		waitUntil("category 2 again", () -> ((ChildViewPager) activity.findViewById(R.id.content_content_vp_content)).getCurrentItem() == 1);
		assertMarked(SlideMenuUtil.ITEM_JIANADA);
	}

	@Test
	public void unreachableServerShowsFailurePanelWhoseTapRetries() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 gets a free port, and closing it leaves a port that refuses connections,
		// so every request sent through the proxy fails.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		activity = Robolectric.buildActivity(MainActivitySoldebex.class).setup().get();
		View lose = activity.findViewById(R.id.content_ll_lose);
		waitUntil("the failure panel", () -> lose.getVisibility() == View.VISIBLE);
		// The failed load leaves category 1's list without rows behind the failure panel.
		assertEquals(0, titles(list(1)).size());

		// With the proxy restored, tapping the panel retries and fills in the five articles.
		System.setProperty("http.proxyPort", port);
		lose.performClick();
		waitUntil("category 1", () -> titles(list(1)).size() == 5);
		assertEquals(View.GONE, lose.getVisibility());
	}

	@Test
	public void pullAddsNewerFooterOlderOneRequestAtATimeAndTapsOpenArticles() {
		start();
		// Article 30, dated after the others, gives the pull one newer row to add.
		server.load("A\t30\t1\t0\t2013-08-27 09:00:00\t移民新闻网|0\tfalse\t最新一条新闻\t摘要\t正文");
		MyListView list = list(1);
		pull(list);
		footer(list).performClick(); // dropped: the pull's request still runs
		// The pull puts the newer row first, so 5 rows become 6.
		waitUntil("the newer row", () -> titles(list).size() == 6);
		assertEquals("最新一条新闻", titles(list).get(0));

		// Load-more appends two older rows, so 6 become 8, and the last one is the oldest.
		footer(list).performClick();
		waitUntil("the older rows", () -> titles(list).size() == 8);
		assertEquals("多国调整技术移民政策 申请门槛普遍提高", titles(list).get(7));

		while (nextStarted() != null) {
		}
		// Wrapped-adapter position 1 is the first article row, which is now article 30.
		adapter(list).getView(1, null, list).performClick();
		assertArticle(30);
		ViewGroup slide = (ViewGroup) adapter(list).getView(0, null, list);
		slide.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		// The slide image opens its own article, 23.
		slide.findViewById(R.id.content_type_iv_image).performClick();
		assertArticle(23);
	}

	@Test
	public void failedPullAndLoadMoreToastThenWorkAndAPullDuringLoadMoreClosesItsHeader() throws Exception {
		start();
		MyListView list = list(1);
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		closed.close();
		pull(list);
		waitUntil("the pull's toast", () -> ShadowToast.showedToast("请检查网络"));
		// The toast record is reset so the next wait cannot match the pull's toast.
		ShadowToast.reset();
		footer(list).performClick();
		waitUntil("the load-more's toast", () -> ShadowToast.showedToast("请检查网络"));
		ShadowToast.reset();
		// A reply that is not JSON must also end in the network toast.
		System.setProperty("http.proxyPort", "" + serveOnce("<html>", new CountDownLatch(0)));
		pull(list);
		waitUntil("the unreadable reply's toast", () -> ShadowToast.showedToast("请检查网络"));

		System.setProperty("http.proxyPort", port);
		server.load("A\t30\t1\t0\t2013-08-27 09:00:00\t移民新闻网|0\tfalse\t最新一条新闻\t摘要\t正文");
		footer(list).performClick();
		pull(list); // dropped: the load-more still runs
		// Outer position 0 is the header TextView; a max height of 0 means the dropped pull left
		// the header closed.
		assertEquals(0, ((TextView) list.getAdapter().getView(0, null, list)).getMaxHeight());
		// 5 rows plus 2 older ones give 7; the following pull then adds article 30 for 8.
		waitUntil("the older rows", () -> titles(list).size() == 7);
		pull(list);
		waitUntil("the newer row", () -> titles(list).size() == 8);
		assertEquals("最新一条新闻", titles(list).get(0));
	}

	private void start() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as after a finger's touch: the list starts at its header
		activity = Robolectric.buildActivity(MainActivitySoldebex.class).setup().get();
		waitUntil("category 1", () -> list(1) != null && titles(list(1)).size() == 5);
	}

	private void assertArticle(int id) {
		Intent[] started = new Intent[1];
		waitUntil("the article", () -> (started[0] = nextStarted()) != null);
		assertEquals(ArticleActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals(id, started[0].getIntExtra("articleID", 0));
	}

	/**
	 * For each menu label, the text colour must equal menu_font_on exactly when it is the expected
	 * tab; the label doubles as the failure message.
	 */
	private void assertMarked(String menu) {
		int on = activity.getResources().getColor(R.color.menu_font_on);
		for (String m : NewsMenuView.menus) {
			assertEquals(m, m.equals(menu), tab(m).getCurrentTextColor() == on);
		}
	}

	private TextView tab(String menu) {
		// Menu labels are also the tab texts, so each tab is found by its text anywhere in the
		// window.
		return findText(activity.getWindow().getDecorView(), menu);
	}

	/** The list on the page of catid, or null while the pager has not built that page. */
	private MyListView list(int catid) {
		// Pages carry their catid as a string tag, and a page may not exist yet.
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.content_content_vp_content);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (("" + catid).equals(pager.getChildAt(i).getTag())) {
				return (MyListView) pager.getChildAt(i).findViewById(R.id.content_type_lv_listview);
			}
		}
		return null;
	}

	private static ListAdapter adapter(MyListView list) {
		// Unwraps the header and footer adapter so positions count from the slide row; returns
		// null while no adapter is set.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static List<String> titles(MyListView list) {
		List<String> titles = new ArrayList<String>();
		// Starts at 1 to skip the slide row, and checks the adapter on each round so a list with
		// no adapter gives an empty result.
		for (int i = 1; adapter(list) != null && i < adapter(list).getCount(); i++) {
			View row = adapter(list).getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.content_type_item_tv_title)).getText().toString());
		}
		return titles;
	}

	private static View footer(MyListView list) {
		// The last position of the outer adapter, which includes the footer, is the load-more
		// footer.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static void pull(View list) {
		// A down at y 10 and an up at y 200 with no moves in between make a 190 px drag, which the
		// list takes as a pull.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_UP, 200);
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, at x 10 with no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}
}
