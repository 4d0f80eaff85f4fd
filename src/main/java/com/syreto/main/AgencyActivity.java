/*
 * Activity that only forwards creation and back-touch handling to MyActivity, setting no content
 * view of its own.
 */
package com.syreto.main;

import android.os.Bundle;

import com.syrono.jary.frameworkl.app.MyActivity;

public class AgencyActivity extends MyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onTouchBack() {
		super.onTouchBack();

	}
}
