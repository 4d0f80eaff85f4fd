/*
 * Search result page for the view manager: it inflates one fixed layout once, always returns that
 * same View, and takes no request or data.
 */
package com.syrono.example.main.rigth;

import android.app.Activity;
import android.view.View;

import com.example.logo.R;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class NewsSearchResult implements ViewPage {
	private View view = null;
	private Activity activity = null;

	public NewsSearchResult(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		
		// Inflating with a null parent skips the root's layout_* attributes until a container adds
		// the view.
		view = activity.getLayoutInflater().inflate(
				R.layout.syrono_search_result, null);
		
	}

	// ------------------------------------------------------------------------
	@Override
	public View getView() {
		return view;
	}

	@Override
	public JSONObject getRequestMsg() {
		return null;
	}

	@Override
	public void setViewRunnable(Runnable runnable) {

	}

	@Override
	public void setViewMessage(JSONObject json) {

	}

}
