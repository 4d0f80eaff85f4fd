/*
 * Builds the main screen around a SlidingMenu. It inflates left, right and center frames into the
 * menu, then fills their containers with a LeftFragment, a RightFragment and a SampleListFragment
 * in one fragment transaction. It also registers the activity's show callbacks, of which only the
 * right one acts, opening the right panel.
 */
package com.syrono.example.mainview;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.example.logo.R;
import com.syrono.example.mainview.layout.slidingmenu.lib.SlidingMenu;
import com.syrono.example.mainview.layout.slidingmenu.ui.LeftFragment;
import com.syrono.example.mainview.layout.slidingmenu.ui.RightFragment;
import com.syrono.example.mainview.layout.slidingmenu.ui.SampleListFragment;
import com.syrono.jary.framework.kernel.ViewPage;
import com.syrono.jary.frameworkl.app.SlidingActivity;

import org.json.JSONObject;

public class MainView implements ViewPage {

	private View view = null;
	// 发送消息
	private Runnable runnable = null;

	SlidingMenu mSlidingMenu;

	LeftFragment leftFragment;
	RightFragment rightFragment;
	SampleListFragment centerFragment;

	/**
	 * A SlidingActivity is needed because init uses its support fragment manager and its show-left
	 * and show-right hooks.
	 */
	private SlidingActivity activity = null;

	public MainView(SlidingActivity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		// The layout is inflated with a null parent, so nothing is shown until the caller places
		// the view returned by getView.
		view = activity.getLayoutInflater().inflate(R.layout.syrono_main, null);
		mSlidingMenu = (SlidingMenu) view.findViewById(R.id.slidingMenu);
		mSlidingMenu.setLeftView(activity.getLayoutInflater().inflate(
				R.layout.syrono_mian_left_frame, null));
		mSlidingMenu
				.setRightView(activity.getLayoutInflater().inflate(
						R.layout.syrono_main_right_frame, null));
		mSlidingMenu.setCenterView(activity.getLayoutInflater().inflate(
				R.layout.syrono_main_center_frame, null));
		// 把视图存入fragment中
		FragmentTransaction t = activity.getSupportFragmentManager()
				.beginTransaction();
		leftFragment = new LeftFragment();
		t.replace(R.id.left_frame, leftFragment);
		rightFragment = new RightFragment();
		t.replace(R.id.right_frame, rightFragment);
		centerFragment = new SampleListFragment();
		t.replace(R.id.center_frame, centerFragment);
		// commit only schedules the transaction, so the fragments attach later on the main thread,
		// and the three container ids must be findable in the activity's views at that point.
		t.commit();
		// The left callback has an empty body, so asking the activity to show the left side does
		// nothing here.
		activity.setShowLeft(new SlidingActivity.ShowLeft() {
			@Override
			public void leftShow() {
			}
		});
		activity.setShowRight(new SlidingActivity.ShowRigth() {
			@Override
			public void rightShow() {
				mSlidingMenu.showRightView();
			}
		});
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
	public void setViewMessage(JSONObject json) {

	}


	@Override
	public void setViewRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

}
