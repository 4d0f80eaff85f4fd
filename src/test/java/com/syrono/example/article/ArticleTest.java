/*
 * Drives ArticleActivity under Robolectric against the stub news server from NewsTestBase,
 * checking what the article screen shows and what its buttons do. Each test loads records into the
 * server or stops it, opens the activity with the two extras a list row sends, and waits for the
 * title text. It then taps views and reads text, visibility, toasts, dialogs, shared preferences
 * and started intents. The last test calls ArticleView's two text cleaners directly.
 */
package com.syrono.example.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.data.AppSet;
import com.syrono.jary.framework.web.HttpJson;
import com.syrono.jary.framework.widget.MySharedPreferences;
import com.syrono.stub.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ArticleTest extends NewsTestBase {

	/** Opens the article as a list row does (extras articleID, sendMessage) and waits until it shows. */
	private ArticleActivity article(int id) {
		// setup() runs the whole create-to-resume sequence, but the article arrives later, so a
		// non-empty title is the sign that the server reply has been applied.
		ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("articleID", id)
				.putExtra("sendMessage", 2)).setup().get();
		waitUntil("article " + id, () -> text(activity, R.id.article_tv_title).length() > 0);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Favourite article ids are kept as one comma-joined string under the "ids" preference key,
	 * and this reads that string back exactly as saved.
	 */
	private static String ids() {
		return MySharedPreferences.getMySharedPreference(RuntimeEnvironment.getApplication()).readString("ids");
	}

	@Test
	public void articleShowsItsCleanedFieldsImageAndCommentCount() {
		// The record is tab-separated with the article tag first. The part of the source field
		// after the bar is not shown. The body carries HTML quote entities, full-width brackets
		// and punctuation, escaped line breaks and padding spaces.
		server.load("A\t90\t1\t0\t2013-09-01 08:00:00\t测试网|0\thttp://www.first-site.example/uploadfile/90.png"
				+ "\t标题九十\t摘要\t &ldquo;甲&rdquo;&lsquo;乙&rsquo;【丙】！『丁』\\n \\n\\n戊 ");
		// One comment record for article 90, which the count view must then show as "1".
		server.load("C\t90\t网友\t2013-09-01 09:00:00\t好");
		ArticleActivity activity = article(90);
		assertEquals("标题九十", text(activity, R.id.article_tv_title));
		assertEquals("测试网", text(activity, R.id.article_tv_source));
		assertEquals("2013-09-01 08:00:00", text(activity, R.id.article_tv_date));
		// Traced: the entities become curly quotes, 【丙】 becomes [丙] and the full-width mark
		// becomes !. 『』 are dropped, the escaped breaks before the last part come out as two CRLF
		// pairs, and the outer spaces are trimmed.
		assertEquals("“甲”‘乙’[丙]!丁\r\n\r\n戊", text(activity, R.id.article_tv_content));
		assertEquals("1", text(activity, R.id.article_tv_articleCommentSum));
		assertTrue(shown(activity, R.id.article_tv_articleCommentSum));
		ImageView image = (ImageView) activity.findViewById(R.id.article_iv_image);
		// The image arrives after the text, so the check waits for a BitmapDrawable that holds a
		// bitmap rather than reading the view once.
		waitUntil("the image", () -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
	}

	@Test
	public void unreachableServerShowsFailurePanelShareDoesNothingAndTapRetries() throws Exception {
		// With the server stopped the request fails, so the activity is built inline instead of
		// through article(), which would wait for a title that never comes.
		server.stop();
		ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("articleID", 6)
				.putExtra("sendMessage", 2)).setup().get();
		waitUntil("the failure panel", () -> shown(activity, R.id.article_ll_lose));
		assertFalse(shown(activity, R.id.article_ll_progressBar));
		// Share tapped before any article has loaded must start nothing.
		activity.findViewById(R.id.article_ll_share).performClick();
		assertNull(nextStarted());
		// A new server with its preset data is started before the panel is tapped, so the retry
		// can reach it and fill in article 6.
		server = NewsServer.start();
		activity.findViewById(R.id.article_ll_lose).performClick();
		waitUntil("the article", () -> text(activity, R.id.article_tv_title).equals("美国绿卡排期最新公布"));
		assertFalse(shown(activity, R.id.article_ll_lose));
	}

	@Test
	public void collectAndCancelKeepTheCommaJoinedIds() {
		// Seeding "3,5,7" makes article 5 start out already collected, so the cancel button shows
		// and the collect button is gone.
		MySharedPreferences.getMySharedPreference(RuntimeEnvironment.getApplication()).save("ids", "3,5,7");
		ArticleActivity activity = article(5);
		View collect = activity.findViewById(R.id.article_ll_btCollect);
		View cancel = activity.findViewById(R.id.article_ll_btCollectCancel);
		assertTrue(cancel.getVisibility() == View.VISIBLE && collect.getVisibility() == View.GONE);
		cancel.performClick();
		// Cancelling removes only id 5: "3,5,7" becomes "3,7".
		assertEquals("3,7", ids());
		assertTrue(collect.getVisibility() == View.VISIBLE && cancel.getVisibility() == View.GONE);
		collect.performClick();
		// Collecting again appends at the end, giving "3,7,5" rather than restoring the old order.
		assertEquals("3,7,5", ids());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cancel.getVisibility() == View.VISIBLE && collect.getVisibility() == View.GONE);
		// A second collect of the same id shows the already-collected toast and leaves the string
		// unchanged.
		collect.performClick();
		assertEquals("此条新闻已经被收藏过", ShadowToast.getTextOfLatestToast());
		assertEquals("3,7,5", ids());
		// From an empty string, the next collect must give "5" with no leading comma, and
		// cancelling that single id must leave "" with no stray comma.
		MySharedPreferences.getMySharedPreference(activity).save("ids", "");
		collect.performClick();
		assertEquals("5", ids());
		cancel.performClick();
		assertEquals("", ids());
	}

	@Test
	public void writingACommentRaisesTheCountAndBlankSendsNothing() {
		ArticleActivity activity = article(6);
		EditText edit = (EditText) activity.findViewById(R.id.article_et_commentWrite);
		View submit = activity.findViewById(R.id.article_bt_submit);
		// The latest dialog is kept so the test can show that a blank comment opens none.
		Dialog before = ShadowDialog.getLatestDialog();
		// Spaces and a newline count as empty, so nothing is sent and the count stays at the two
		// comments article 6 already has.
		edit.setText("  \n ");
		submit.performClick();
		waitUntil("idle", () -> true);
		assertEquals("您的评论为空", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals("2", text(activity, R.id.article_tv_articleCommentSum));

		// The ampersand checks that the text reaches the server unescaped, since the comment
		// search reply must contain it verbatim.
		edit.setText("排期 & 进度");
		submit.performClick();
		waitUntil("the new count", () -> text(activity, R.id.article_tv_articleCommentSum).equals("3"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The edit box is cleared after a successful send.
		assertEquals("", edit.getText().toString());
		assertTrue(HttpJson.getJson("http://www.news-portal.example/news/index.php?m=newsapi&c=index"
				+ "&a=search_comment&articleID=6").contains("\"content\":\"排期 & 进度\""));
	}

	@Test
	public void pickedFontSizeIsSavedAndSizesTheBody() {
		ArticleActivity activity = article(1);
		TextView body = (TextView) activity.findViewById(R.id.article_tv_content);
		// Before any choice the body uses sizeFonts[2]; sp() turns that value into the pixel size
		// that getTextSize() reports.
		assertEquals(sp(activity, AppSet.sizeFonts[2]), body.getTextSize(), 0.01f);
		activity.findViewById(R.id.article_ll_btziti).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView rows = (ListView) dialog.findViewById(R.id.font_lv_listview);
		// Row 0 is picked by building its view from the adapter and clicking it; the choice only
		// takes effect when the enter button is pressed.
		rows.getAdapter().getView(0, null, rows).performClick();
		dialog.findViewById(R.id.font_bt_enter).performClick();
		assertFalse(dialog.isShowing());
		// The choice is saved as the index string "0" under "fontSizeSate", and the body is
		// resized at once.
		assertEquals("0", MySharedPreferences.getMySharedPreference(activity).readString("fontSizeSate"));
		assertEquals(sp(activity, AppSet.sizeFonts[0]), body.getTextSize(), 0.01f);
	}

	/**
	 * Converts an sp size to pixels with the activity's display metrics, the same unit that
	 * TextView.getTextSize() returns.
	 */
	private static float sp(Activity activity, int size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
				activity.getResources().getDisplayMetrics());
	}

	@Test
	public void shareHandsTheChooserTitleAndPcUrl() {
		ArticleActivity activity = article(6);
		// Drains the intents started while the article opened, so the next one read is the share
		// chooser.
		while (nextStarted() != null) {
		}
		activity.findViewById(R.id.article_ll_share).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a SEND intent whose text must hold both the article title and the
		// article's web page address.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("美国绿卡排期最新公布")
				&& text.contains("http://www.first-site.example/news/show-6.html"));
	}

	@Test
	public void toDbcAndStringFilter() {
		// ArticleView only needs a context here, so a bare Activity is enough.
		ArticleView view = new ArticleView(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals("A1!~ \uFF00\uFF5F中", view.ToDBC("Ａ１！～\u3000\uFF00\uFF5F中"));
		// StringFilter trims the text, turns 【】 into [] and the full-width ! into !, and drops 『』.
		assertEquals("[甲]乙!丙", view.StringFilter(" 【甲】乙！『丙』 "));
	}
}
