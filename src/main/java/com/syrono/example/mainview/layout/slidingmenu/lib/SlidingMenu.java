/*
 * Stacks its children in a RelativeLayout in the order they are added, later ones drawn on top, so
 * setCenterView must come after the other setters to keep the center uppermost. showRightView
 * treats the center's translationX as the open flag and needs both right and center views set.
 */
package com.syrono.example.mainview.layout.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 滑动菜单：中间视图在最上层，showRightView把它移到一边露出右边视图，再调用一次移回
 */
public class SlidingMenu extends RelativeLayout {

	private View mRightView = null;
	private View mCenterView = null;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 没有左菜单打开，左边视图只提供left_frame给fragment
	public void setLeftView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	// 右边视图占屏幕宽度的三分之二，中间视图移开后仍露出一部分（含showRight按钮），可以再点一次移回
	public void setRightView(View view) {
		// Multiplying before dividing keeps the integer result: a 1080 px screen gives 720 px,
		// where 2 / 3 alone would be 0.
		LayoutParams params = new LayoutParams(getResources()
				.getDisplayMetrics().widthPixels * 2 / 3,
				LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 关闭时隐藏，不会透过中间视图显示或接收点击
		view.setVisibility(View.INVISIBLE);
		addView(view, params);
		mRightView = view;
	}

	public void setCenterView(View view) {
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mCenterView = view;
	}

	public void showRightView() {
		if (mCenterView.getTranslationX() == 0) {
			mRightView.setVisibility(View.VISIBLE);
			mCenterView.setTranslationX(-mRightView.getWidth());
		} else {
			mCenterView.setTranslationX(0);
			mRightView.setVisibility(View.INVISIBLE);
		}
	}
}
