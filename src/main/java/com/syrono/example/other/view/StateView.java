/*
 * Inflates one status layout and switches its loading, failed and empty-content panes to match a
 * state code. setState takes one of the four constants. The loading, failed and empty codes each
 * show their own pane and hide the other two, while the success code hides all three. The root
 * view returned by getView is what a caller places on its screen.
 */
package com.syrono.example.other.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.logo.R;
import com.syrono.jary.framework.kernel.ViewPage;

import org.json.JSONObject;

public class StateView implements ViewPage{
	/**加载**/
	public static final int LOAD_STATE = 1;
	/**丢失**/
	public static final int LOSE_STATE = 2;
	/**空内容**/
	public static final int NULL_CONTENT_STATE = 3;
	/**加载成功**/
	public static final int SUCCEED_STATE = 4;
	
	/**把View返回给ViewPage**/
	private View view = null;
	
	/**父容器**/
	private Activity activity = null;
	/**加载布局**/
	private LinearLayout llLoad = null;
	/**丢失布局**/
	private LinearLayout llLose = null;
	/**加载成功的布局**/
	private LinearLayout llSucceed = null;
	/**空内容布局**/
	private RelativeLayout rlNullContent = null;
	/**空内容标题**/
	private TextView tvNullContent = null;
	/**StateView的丢失点击事件监听器**/
	public static interface OnClickListenerState{
		public void OnClickListenerLose();
	}
	private OnClickListenerState onClickListenerState;
	
	public LinearLayout getLlLose() {
		return llLose;
	}
	public void setLlLose(LinearLayout llLose) {
		// Replacing a pane only changes which view later setState calls toggle; it does not insert
		// the new view into the inflated layout.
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
	 * Instance accessors for the state constants, for callers that hold a StateView reference.
	 */
	public int getNULL_CONTENT_STATE(){
		return NULL_CONTENT_STATE;
	}
	
	public int getSUCCEED_STATE(){
		return SUCCEED_STATE;
	}
	
	/**
	 * Keeps the callback for the failed state; each call replaces the one set before.
	 */
	public void setOnclickListener(OnClickListenerState onClickListenerState){
		this.onClickListenerState = onClickListenerState;
	}
	
	private void init(){
		// The layout is inflated without a parent, so its root stays detached until a caller adds
		// getView() to a container.
		view = activity.getLayoutInflater().inflate(R.layout.syrono_state_view, null);
		//加载状态布局
		llLoad = (LinearLayout) view.findViewById(R.id.state_ll_load);
		//加载失败布局
		llLose = (LinearLayout) view.findViewById(R.id.state_ll_lose);
		//空内容布局
		rlNullContent = (RelativeLayout) view.findViewById(R.id.state_re_nullCotent);
		//空内容标题
		tvNullContent = (TextView) view.findViewById(R.id.state_tv_textNullTitle);
	}
	
	/**
	 * init runs inside the constructor, so every pane exists and getView returns the inflated root
	 * right after construction.
	 */
	public StateView(Activity activity){
		this.activity = activity;
		init();
	}
	
	/**执行状态显示**/
	public void setState(int state){
		// Any other value falls through to default and leaves every pane as it was.
		switch (state) {
		case LOAD_STATE:
			setLoad();
			break;
		case NULL_CONTENT_STATE:
			setNullContent();
			break;
		case LOSE_STATE:
			setLose();
			break;
		case SUCCEED_STATE:
			setSucceed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载成功
	 * */
	private void setSucceed(){
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.GONE);
	}
	
	/**
	 * 加载没有内容
	 * */
	private void setNullContent(){
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.GONE);
		rlNullContent.setVisibility(View.VISIBLE);
	}
	/**
	 * 加载失败
	 * */
	private void setLose(){
		llLoad.setVisibility(View.GONE);
		llLose.setVisibility(View.VISIBLE);
		rlNullContent.setVisibility(View.GONE);
	}
	/**加载中**/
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
