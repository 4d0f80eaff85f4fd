/*
 * Subclasses ChildViewPager unchanged, so it has the same touch handling under another class name.
 */
package com.syrono.jary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表中的图片轮播 ViewPager，横向滑动不让列表拦截
 */
public class ImageViewPager extends ChildViewPager {

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
