/*
 * Inflates the state_view layout and shows one of four states chosen through setState by toggling
 * the loading, failure and empty-content panels. Each state sets all three panels, so at most one
 * is visible; the success state hides them all and lets the content underneath show. A tap on the
 * failure panel is forwarded to the OnClickListenerState set by setOnLoseClickListener, which
 * callers use to retry. Of the ViewPage methods, getRequestMsg returns null and the two setters
 * ignore their arguments.
 */
package com.syrono.jary.framework.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class StateView implements ViewPage {
	private View view = null;
	private Activity activity = null;
	private LinearLayout llLoad = null;
	private LinearLayout llLose = null;
	private LinearLayout llSucceed = null;
	private RelativeLayout rlNullContent = null;
	private TextView tvNullContent = null;
	
	/**
	 * These are the values setState accepts; any other int leaves the panels as they are.
	 */
	public static final int LOAD_STATE = 1;
	public static final int LOSE_STATE = 2;
	public static final int NULL_CONTENT_STATE = 3;
	public static final int SUCCEED_STATE = 4;
	
	public LinearLayout getLlLose() {
		return llLose;
	}

	/**
	 * setState toggles whatever layout this field holds, but the retry click listener stays
	 * attached only to the panel inflated in init.
	 */
	public void setLlLose(LinearLayout llLose) {
		this.llLose = llLose;
	}

	public RelativeLayout getRlNullContent() {
		return rlNullContent;
	}

	public void setRlNullContent(RelativeLayout rlNullContent) {
		this.rlNullContent = rlNullContent;
	}

	public TextView getTvNullContent() {
		return tvNullContent;
	}

	public void setTvNullContent(TextView tvNullContent) {
		this.tvNullContent = tvNullContent;
	}
	
	/**
	 * Instance getters for the static constants, for callers that hold an instance.
	 */
	public int getNULL_CONTENT_STATE() {
		return NULL_CONTENT_STATE;
	}

	public int getSUCCEED_STATE() {
		return SUCCEED_STATE;
	}

	public interface OnClickListenerState{
		public void OnClickListenerLose();
		
	}
	
	/**
	 * Null until setOnLoseClickListener is called, and the failure panel's click handler checks
	 * for that.
	 */
	private OnClickListenerState onClickListenerState;
	
	
	public void setOnLoseClickListener(
			OnClickListenerState onClickListenerState) {
		this.onClickListenerState = onClickListenerState;
	}

	public StateView(Activity activity)
	{
		this.activity = activity;
		init();
	}
	
	@SuppressLint("InflateParams")
	private void init()
	{
		// The layout is inflated with no parent, so the caller must attach getView() to a
		// container for it to appear.
		view = activity.getLayoutInflater().inflate(R.layout.state_view, null);
		llLoad = (LinearLayout) view.findViewById(R.id.state_ll_load);
		llLose = (LinearLayout) view.findViewById(R.id.state_ll_lose);
		llLose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onClickListenerState != null)
				{
					onClickListenerState.OnClickListenerLose();
				}
			}
		});
		rlNullContent = (RelativeLayout) view.findViewById(R.id.state_re_nullCotent);
		tvNullContent = (TextView) view.findViewById(R.id.state_tv_textNullTitle);
	}
	
	public void setState(int state)
	{
		// The cases below mirror the constants, and the default branch makes unknown values do
		// nothing.
		switch (state) {
		case LOAD_STATE:
			setLoad();
			break;
		case LOSE_STATE:
			setLose();
			break;
		case NULL_CONTENT_STATE:
			setNullContent();
			break;
		case SUCCEED_STATE:
			setSucceed();
			break;
		default:
			break;
		}
	}
	/**
	 * Success hides all three panels, so whatever lies beneath the view becomes visible.
	 */
	private void setSucceed()
	{
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.GONE);
	}
	
	private void setNullContent()
	{
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.VISIBLE);
	}
	private void setLose()
	{
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.VISIBLE);
		rlNullContent.setVisibility(View.GONE);
	}
	private void setLoad()
	{
		llLoad.setVisibility(View.VISIBLE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.GONE);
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
