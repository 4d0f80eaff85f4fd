/*
 * Wraps the state_view layout with three panels: loading, load failure and empty content. setState
 * shows at most one of them. SUCCEED_STATE hides all three, LOAD, LOSE and NULL_CONTENT each show
 * just their own panel, and any other value is ignored. A click on the failure panel is forwarded
 * to the listener given to setOnLoseClickListener. The listener can be set at any time, because it
 * is only read when the click happens. The setters replace the stored views, but the click handler
 * wired in init stays on the originally inflated failure panel.
 */
package com.norneza.state;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class StateView implements ViewPage{
	private View view = null;
	private Activity activity=null;
	private LinearLayout llLoad = null;
	private LinearLayout llLose = null;
	private LinearLayout llSucceed = null;
	private RelativeLayout rlNullContent = null;
	private TextView tvNullContent = null;
	private StateView.OnClickListenerState onClickListenerState;

	/**
	 * 当参数为1时是加载弹出的框；当加载为2时，是加载失败弹出的；当参数为3时，是内容为空弹出的；当参数为4时，是加载成功；
	 */

	public static final int LOAD_STATE = 1;
	/**
	 * These values are matched by setState; 1 (LOAD_STATE) above is the loading state.
	 */
	public static final int LOSE_STATE = 2;
	public static final int NULL_CONTENT_STATE = 3;
	public static final int SUCCEED_STATE = 4;



	public StateView(Activity activity) {
		this.activity=activity;
		init();
		
	}

	public LinearLayout getLlLose() {
		return llLose;
	}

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
	 * These return the same constants as the static fields, through an instance.
	 */
	public int getNULL_CONTENT_STATE() {
		return NULL_CONTENT_STATE;
	}
	public int getSUCCEED_STATE() {
		return SUCCEED_STATE;
	}
	/**
	 * 加载失败后点击事件
	 */
	public interface OnClickListenerState {
		void OnClickListenerLose();

	}

	/**
	 * 设置加载失败后的点击事件
	 */
	public void setOnLoseClickListener(StateView.OnClickListenerState onClickListenerState) {
		this.onClickListenerState = onClickListenerState;
	}

	private void init(){
		view=activity.getLayoutInflater().inflate(R.layout.state_view, null);
		llLoad = (LinearLayout) view.findViewById(R.id.state_ll_load);
		llLose = (LinearLayout) view.findViewById(R.id.state_ll_lose);
		llLose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// With no listener set, a click on the failure panel does nothing.
				if(onClickListenerState!=null){
					onClickListenerState.OnClickListenerLose();
				}
				
			}
		});
		rlNullContent = (RelativeLayout) view.findViewById(R.id.state_re_nullCotent);
		tvNullContent = (TextView) view.findViewById(R.id.state_tv_textNullTitle);
	}

	/**
	 * 
	 * @param state 当参数为1时是加载弹出的框；当加载为2时，是加载失败弹出的；当参数为3时，是内容为空弹出的；当参数为4时，是加载成功；
	 */

	public void setState(int state) {
		// For example, setState(2) hides the loading and empty panels and shows the failure panel.
		// setState(5) matches no case, so the current visibility is kept.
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
	 * The three setters below each set all three panels, so the result does not depend on the
	 * previous state.
	 */
	private  void setSucceed(){
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.GONE);
	}
	
	private  void setNullContent(){
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.VISIBLE);
	}
	
	private  void setLose(){
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.VISIBLE);
		rlNullContent.setVisibility(View.GONE);
	}
	
	private void setLoad(){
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
