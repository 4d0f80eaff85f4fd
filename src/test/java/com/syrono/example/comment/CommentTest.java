/*
 * Checks the comment screen reached from an article. comments() opens ArticleActivity for an id,
 * waits for its title, taps the comment button and opens the CommentActivity intent that this
 * starts. The article's controller is kept in a field, so the back test can hand the returning
 * intent to that same article and read its title. One test reads the listed rows and both ways
 * back; the other goes from the empty note to a posted comment.
 */
package com.syrono.example.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.article.ArticleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CommentTest extends NewsTestBase {

	/**
	 * Set by comments(); title() and the back test read the article through it.
	 */
	private ActivityController<ArticleActivity> article;

	/** Opens the article, waits for it, taps its comment button and opens the intent that sends. */
	private CommentActivity comments(int id) {
		article = Robolectric.buildActivity(ArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ArticleActivity.class).putExtra("articleID", id).putExtra("sendMessage", 2)).setup();
		waitUntil("the article", () -> title().length() > 0);
		article.get().findViewById(R.id.acticle_bt_comment).performClick();
		// A one-element array lets the lambda store the intent it polls for, since a lambda cannot
		// assign a local variable.
		Intent[] started = new Intent[1];
		waitUntil("the comment screen", () -> (started[0] = nextStarted()) != null);
		assertEquals(CommentActivity.class.getName(), started[0].getComponent().getClassName());
		return open(started[0]);
	}

	private String title() {
		return ((TextView) article.get().findViewById(R.id.article_tv_title)).getText().toString();
	}

	private static ListView list(CommentActivity activity) {
		return (ListView) activity.findViewById(R.id.comment_lv_listview);
	}

	@Test
	public void commentsListedAndBackKeepsTheArticle() {
		CommentActivity activity = comments(6);
		waitUntil("the comments", () -> list(activity).getAdapter() != null);
		// Article 6 has two stub comments, and row 0 shows the first of them.
		assertEquals(2, list(activity).getAdapter().getCount());
		View row = list(activity).getAdapter().getView(0, null, list(activity));
		assertEquals("纽约网友", ((TextView) row.findViewById(R.id.comment_tv_name)).getText().toString());
		assertEquals("排期终于前进了，等了两年。", ((TextView) row.findViewById(R.id.comment_tv_comment)).getText().toString());
		assertFalse(activity.findViewById(R.id.comment_tv_nullcomment).isShown());

		activity.findViewById(R.id.comment_bt_back).performClick();
		// Both the back button and the back key are used, and each starts one intent, so the loop
		// below checks two.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		for (int i = 0; i < 2; i++) {
			Intent[] back = new Intent[1];
			waitUntil("the way back", () -> (back[0] = nextStarted()) != null);
			assertEquals(ArticleActivity.class.getName(), back[0].getComponent().getClassName());
			// The returning intent carries no article id, yet after newIntent the same article
			// must keep its title with the failure panel hidden.
			assertFalse(back[0].hasExtra("articleID"));
			article.newIntent(back[0]);
			waitUntil("idle", () -> true);
			assertEquals("美国绿卡排期最新公布", title());
			assertFalse(article.get().findViewById(R.id.article_ll_lose).isShown());
		}
	}

	@Test
	public void emptyNoteThenWrittenCommentRefreshesTheList() {
		// Article 1 has no comments, so the empty note shows and the loading panel is gone.
		CommentActivity activity = comments(1);
		waitUntil("the empty note", () -> activity.findViewById(R.id.comment_tv_nullcomment).isShown());
		assertFalse(activity.findViewById(R.id.comment_ll_load).isShown());
		((EditText) activity.findViewById(R.id.comment_et_comment)).setText("写得好");
		activity.findViewById(R.id.comment_bt_submit).performClick();
		// Posting refreshes the list, which then holds the one new row and hides the empty note.
		waitUntil("the new comment", () -> list(activity).getAdapter() != null);
		assertEquals(1, list(activity).getAdapter().getCount());
		View row = list(activity).getAdapter().getView(0, null, list(activity));
		assertEquals("写得好", ((TextView) row.findViewById(R.id.comment_tv_comment)).getText().toString());
		assertFalse(activity.findViewById(R.id.comment_tv_nullcomment).isShown());
	}
}
