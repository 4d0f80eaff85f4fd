/*
 * Builds a MoreView on this tab activity and shows its root view as content.
 */
package com.pelvitix.main;

import android.os.Bundle;

import com.syrono.jary.frameworkl.app.MyTabActivity;

public class MoreActivity extends MyTabActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new MoreView(this).getView());
	}
}
