/*
 * ViewPage implementation that keeps the activity but never assigns its view field, so getView
 * returns null. getRequestMsg also returns null, and the two setters do nothing.
 */
package com.syreto.main;

import android.app.Activity;
import android.view.View;

import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class AgencyView implements ViewPage{
	private Activity activity=null;
	private View view =null;	

	public AgencyView(Activity activity) {
		this.activity = activity;
	}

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
