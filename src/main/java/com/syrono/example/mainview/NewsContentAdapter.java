/*
 * Pages a ViewPager through a list of ready-made views: instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key, and destroyItem removes it.
 */
package com.syrono.example.mainview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 新闻类别内容视图的适配器
 */
public class NewsContentAdapter extends PagerAdapter {

	private ArrayList<View> contentViews = null;

	public NewsContentAdapter(ArrayList<View> contentViews) {
		this.contentViews = contentViews;
	}

	@Override
	public int getCount() {
		return contentViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matching by identity works because each page's key is its own view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(contentViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(contentViews.get(position));
		return contentViews.get(position);
	}
}
