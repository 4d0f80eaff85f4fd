/*
 * Checks the right-hand menu of MainActivitySoldebex. The first test opens the menu, taps each
 * entry to see which page MainRigthActivity shows, then taps exit. The second test toggles push
 * and checks that MessageService is stopped and started and that each choice is saved.
 */
package com.syrono.example.main.rigth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.example.main.MainActivitySoldebex;
import com.syrono.example.push.MessageService;
import com.syrono.jary.framework.widget.MySharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class RigthMenuTest extends NewsTestBase {

	@Test
	public void showRightOpensMenuWhoseItemsOpenTheirPagesAndExitGoesHome() {
		MainActivitySoldebex main = Robolectric.buildActivity(MainActivitySoldebex.class).setup().get();
		assertFalse(main.findViewById(R.id.right_frame).isShown());
		main.findViewById(R.id.showRight).performClick();
		assertTrue(main.findViewById(R.id.right_frame).isShown());

		int[] items = { R.id.rigth_tv_account, R.id.rigth_ll_collect, R.id.rigth_ll_push, R.id.rigth_ll_search };
		String[] titles = { "用户登录", "我的收藏", "消息推送", "新闻搜索" };
		// One MainRigthActivity serves every entry: the first intent builds it and later ones
		// arrive through newIntent, so each entry's page must replace the previous title.
		ActivityController<MainRigthActivity> right = null;
		for (int i = 0; i < items.length; i++) {
			main.findViewById(items[i]).performClick();
			Intent[] page = new Intent[1];
			waitUntil("the page intent", () -> (page[0] = nextStarted()) != null);
			assertEquals(MainRigthActivity.class.getName(), page[0].getComponent().getClassName());
			if (right == null) {
				right = Robolectric.buildActivity(MainRigthActivity.class, page[0]).setup();
			} else {
				right.newIntent(page[0]);
			}
			// The main looper is run so queued work finishes before the title is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[i], ((TextView) right.get().findViewById(R.id.rigth_tv_viewTitle)).getText().toString());
		}

		main.findViewById(R.id.rigth_ll_exit).performClick();
		// Exit starts the launcher home intent, that is ACTION_MAIN with CATEGORY_HOME.
		Intent home = nextStarted();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void pushSwitchStopsAndStartsMessageService() {
		Application app = RuntimeEnvironment.getApplication();
		MainActivitySoldebex main = Robolectric.buildActivity(MainActivitySoldebex.class).setup().get();
		// Creating the main activity already starts MessageService, so the first toggle turns push
		// off.
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		TextView toggle = main.findViewById(R.id.rigth_tBt_isPush);

		// Turning push off stops the service and saves pushState as 2; the next tap starts it
		// again and saves 1.
		toggle.performClick();
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(2, MySharedPreferences.getMySharedPreference(app).readInt("pushState"));

		toggle.performClick();
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, MySharedPreferences.getMySharedPreference(app).readInt("pushState"));
	}
}
