/*
 * Shows one web page in a MyWebView: it parses the JSON string extra "msg" and loads its
 * browserUrl.
 */
package com.pelvitix.main;

import android.os.Bundle;

import com.syrono.jary.framework.web.MyWebView;
import com.syrono.jary.frameworkl.app.MyActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreItemActivity extends MyActivity {
	MyWebView myWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setExitTwo(true);
		myWebView = new MyWebView(this);
		String jsonStr = getIntent().getStringExtra("msg");
		try {
			// If parsing fails, the error is only printed, no address is loaded, and the empty web
			// view is still shown.
			myWebView.loadUrl(new JSONObject(jsonStr).getString("browserUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		setContentView(myWebView.getView());
		
	}
}
