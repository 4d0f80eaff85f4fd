/*
 * Runs the version check against the shared stub server. With server.versionCode at 2, the main
 * screen's automatic check must show an update dialog whose confirm button starts ACTION_VIEW on
 * the download URL. After the code drops back to 1, the manual update button must give the
 * up-to-date toast.
 */
package com.syrono.example.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.main.MainActivitySoldebex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateManagerTest extends NewsTestBase {

	@Test
	public void newerVersionShowsDialogWhoseConfirmOpensUrlAndManualCheckSaysUpToDate() {
		// NewsServer reports an update (versionIsUpdate 1) only when this value exceeds the
		// versionCode the app sends, and 2 otherwise.
		server.versionCode = 2;
		MainActivitySoldebex main = Robolectric.buildActivity(MainActivitySoldebex.class).setup().get();
		AlertDialog[] dialog = new AlertDialog[1];
		// A one-element array lets the lambda hand the found dialog back to the test.
		waitUntil("the update dialog", () -> (dialog[0] = updateDialog()) != null);
		assertNotNull(findText(dialog[0].getWindow().getDecorView(), "新版本 2.0：修正若干问题"));
		dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs whatever the confirm click posted to the main looper before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.second-site.example/apkdown/news.apk", view.getDataString());

		// The next check now gets versionIsUpdate 2 for an app at version 1.
		server.versionCode = 1;
		main.findViewById(R.id.rigth_ll_update).performClick();
		waitUntil("the up-to-date toast", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The shown dialog titled with the server's version name (a loading dialog may come later). */
	private static AlertDialog updateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Matched by the title text and isShowing, because the shown-dialog list can also hold
			// dismissed or loading dialogs.
			if (d.isShowing() && findText(d.getWindow().getDecorView(), "发现新版本 2.0") != null) {
				return (AlertDialog) d;
			}
		}
		return null;
	}
}
