/*
 * Checks ForumActivity's retry path. With the server stopped, the failure panel appears and no
 * adapter is set. After a restarted server loads two extra entries and the panel is clicked, the
 * list fills and both status panels hide. The built-in and loaded names must all show.
 */
package com.ixnetro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.example.logo.R;
import com.syrono.example.NewsTestBase;
import com.syrono.stub.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForumActivityTest extends NewsTestBase {

	@Test
	public void failurePanelRetriesThenSectionsAndSubSectionsShow() throws Exception {
		server.stop();
		ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
		View lose = activity.findViewById(R.id.state_ll_lose);
		ListView list = (ListView) activity.findViewById(R.id.forum_main_lv_list);
		waitUntil("the failure panel", () -> lose.getVisibility() == View.VISIBLE);
		assertNull(list.getAdapter());

		// Reassigning server lets the After step stop this new instance.
		server = NewsServer.start();
		server.load("F\t60\t新开版块");
		server.load("S\t61\t新子版块");
		lose.performClick();
		waitUntil("the forum list", () -> list.getAdapter() != null);
		assertEquals(View.GONE, lose.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.state_ll_load).getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		// populateItems makes Robolectric build the row views so findText can reach them.
		shadowOf(list).populateItems();
		View root = activity.getWindow().getDecorView();
		for (String name : new String[] { "移民综合", "移民政策", "签证申请", "各国移民", "美国移民", "海外生活", "房产置业", "新开版块", "新子版块" }) {
			assertNotNull(name, findText(root, name));
		}
	}
}
