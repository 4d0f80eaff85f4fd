/*
 * ACTION_DOWN asks the parents not to intercept; a later move whose vertical travel exceeds its
 * horizontal travel hands the gesture back.
 */
package com.syrono.jary.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可滑动的父控件（侧滑菜单、列表）中的 ViewPager，横向滑动不让父控件拦截
 */
public class ChildViewPager extends ViewPager {

	private float downX = 0;
	private float downY = 0;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 竖向滑动交还给父控件
			if (Math.abs(ev.getX() - downX) < Math.abs(ev.getY() - downY)) {
				// For a move 10 px across and 30 px down from the press, 10 < 30 hands control
				// back; equal travel keeps it in the pager.
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
