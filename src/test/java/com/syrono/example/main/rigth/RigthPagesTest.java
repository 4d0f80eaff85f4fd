/*
 * Checks the saved-news, pushed-news and search pages of MainRigthActivity, chosen by the catid
 * extra 7, 8 or 9. savedPage runs one sequence for the first two pages, each of which keeps a
 * comma-joined id string under its own preference key. The search test covers a blank keyword and
 * a tap on a result. The last test points the HTTP proxy at a server that answers with only an
 * error object, and checks that every page then shows an empty list.
 */
package com.syrono.example.main.rigth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.article.ArticleActivity;
import com.syrono.jary.framework.widget.MySharedPreferences;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RigthPagesTest extends NewsTestBase {

	@Test
	public void favouritesPageListsDeletesAndOpensSavedIds() {
		// Favourites use catid 7, the "ids" key and the favourites list view.
		savedPage(7, "ids", R.id.collect_lv_collect, "删除收藏成功");
	}

	@Test
	public void pushedNewsPageListsDeletesAndOpensSavedIds() {
		// Pushed news use catid 8 and the "pushnews" key; the rest of the sequence is shared with
		// favourites.
		savedPage(8, "pushnews", R.id.push_lv_listview, "删除推送新闻成功");
	}

	/** Empty note, then the saved 3,9,15 listed; long press + confirm drops 9; a tap opens 15. */
	private void savedPage(int catid, String key, int listId, String deleted) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MainRigthActivity.class).putExtra("catid", catid);
		ActivityController<MainRigthActivity> page = Robolectric.buildActivity(MainRigthActivity.class, intent).setup();
		View root = page.get().getWindow().getDecorView();
		// With nothing saved yet, the page shows its empty note.
		waitUntil("the empty note", () -> root.findViewById(R.id.state_re_nullCotent).isShown());

		MySharedPreferences.getMySharedPreference(app).save(key, "3,9,15");
		// Saving ids does not refresh the page by itself; newIntent delivers the same intent again
		// so the page reloads from the saved string.
		page.newIntent(intent);
		ListView list = page.get().findViewById(listId);
		// getChildCount counts laid-out rows only, and here that covers all three.
		waitUntil("the saved rows", () -> list.getAdapter() != null && list.getChildCount() == 3);
		assertNotNull(findText(list, "海外购房需注意的税费问题"));

		// This title belongs to article 9 (the search test opens 9 from it), so deleting it turns
		// "3,9,15" into "3,15".
		rowOf(list, "海外购房需注意的税费问题").performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil("the shorter list", () -> list.getChildCount() == 2);
		assertNull(findText(list, "海外购房需注意的税费问题"));
		assertEquals("3,15", MySharedPreferences.getMySharedPreference(app).readString(key));
		assertEquals(deleted, ShadowToast.getTextOfLatestToast());

		// The row for article 15 must open ArticleActivity with that id.
		rowOf(list, "德国蓝卡收入门槛下调").performClick();
		Intent[] article = new Intent[1];
		waitUntil("the article intent", () -> (article[0] = nextStarted()) != null);
		assertEquals(ArticleActivity.class.getName(), article[0].getComponent().getClassName());
		assertEquals(15, article[0].getIntExtra("articleID", 0));
	}

	@Test
	public void searchListsResultsRefusesBlankKeywordAndOpensArticle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainRigthActivity.class).putExtra("catid", 9);
		MainRigthActivity page = Robolectric.buildActivity(MainRigthActivity.class, intent).setup().get();
		EditText keywords = page.findViewById(R.id.search_et_guanjianzi);
		ListView list = page.findViewById(R.id.search_lv_listview);

		// A keyword of only spaces is refused with a toast before any request, so after idling the
		// loading panel stays hidden and no adapter is set.
		keywords.setText("  ");
		page.findViewById(R.id.search_bt_search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.findViewById(R.id.state_ll_load).isShown());
		assertNull(list.getAdapter());

		keywords.setText("购房");
		page.findViewById(R.id.search_bt_search).performClick();
		waitUntil("the results", () -> list.getAdapter() != null && list.getChildCount() == 3);
		assertNotNull(findText(list, "葡萄牙黄金签证申请人数增加"));
		assertNotNull(findText(list, "希腊购房居留政策解读"));

		// The same title as article 9 in the saved lists, and here too it must open id 9.
		rowOf(list, "海外购房需注意的税费问题").performClick();
		Intent[] article = new Intent[1];
		waitUntil("the article intent", () -> (article[0] = nextStarted()) != null);
		assertEquals(ArticleActivity.class.getName(), article[0].getComponent().getClassName());
		assertEquals(9, article[0].getIntExtra("articleID", 0));
	}

	/** A reply lacking the list, as an error reply, leaves favourites, pushed news and search empty. */
	@Test
	public void replyWithoutTheListGivesAnEmptyList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Saving id 3 under both keys gives the favourites and pushed-news pages something to
		// request.
		MySharedPreferences.getMySharedPreference(app).save("ids", "3");
		MySharedPreferences.getMySharedPreference(app).save("pushnews", "3");
		int[][] pages = { { 7, R.id.collect_lv_collect }, { 8, R.id.push_lv_listview }, { 9, R.id.search_lv_listview } };
		for (int[] p : pages) {
			// Each page gets a fresh server. serveOnce returns its port, and http.proxyPort routes
			// the page's request there, so the reply body is the error object.
			System.setProperty("http.proxyPort", "" + serveOnce("{\"error\":1}", new CountDownLatch(0)));
			Intent intent = new Intent(app, MainRigthActivity.class).putExtra("catid", p[0]);
			MainRigthActivity page = Robolectric.buildActivity(MainRigthActivity.class, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The search page makes no request until a keyword is searched.
			if (p[0] == 9) {
				((EditText) page.findViewById(R.id.search_et_guanjianzi)).setText("购房");
				page.findViewById(R.id.search_bt_search).performClick();
			}
			ListView list = page.findViewById(p[1]);
			// A set adapter with no rows shows that the reply was handled as an empty list.
			waitUntil("the list", () -> list.getAdapter() != null);
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	/**
	 * Returns the laid-out child row that holds the title, found with findText. Rows off screen
	 * are not searched, and a missing title fails with an AssertionError naming it.
	 */
	private static View rowOf(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), title) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}
}
