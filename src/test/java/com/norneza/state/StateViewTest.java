/*
 * Feeds StateView a sequence of states and checks which of its load, lose and empty panels are
 * visible. shown joins the names of the visible panels, so two panels shown at once would appear
 * as both names.
 */
package com.norneza.state;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.logo.R;
import com.ixnetro.main.ForumActivity;
import com.syrono.example.NewsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StateViewTest extends NewsTestBase {

	@Test
	public void eachStateShowsOnePanelAndOtherValuesLeaveThemAsTheyWere() {
		StateView state = new StateView(Robolectric.buildActivity(ForumActivity.class).setup().get());
		assertEquals("", shown(state));
		int[] states = { 1, 0, 2, 5, 3, -1, 4, 99 };
		// States 1, 2 and 3 each show one panel and 4 hides all; every other value follows one of
		// these, so its expectation repeats the one before.
		String[] expected = { "load", "load", "lose", "lose", "empty", "empty", "", "" };
		for (int i = 0; i < states.length; i++) {
			state.setState(states[i]);
			assertEquals("after " + states[i], expected[i], shown(state));
		}
	}

	private static String shown(StateView state) {
		String shown = "";
		int[] ids = { R.id.state_ll_load, R.id.state_ll_lose, R.id.state_re_nullCotent };
		String[] names = { "load", "lose", "empty" };
		for (int i = 0; i < ids.length; i++) {
			shown += state.getView().findViewById(ids[i]).getVisibility() == View.VISIBLE ? names[i] : "";
		}
		return shown;
	}
}
