/*
 * Supplies the right-hand sliding panel by building a RigthView for the host activity and
 * returning its view as the fragment's content.
 */
package com.syrono.example.mainview.layout.slidingmenu.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrono.example.main.rigth.RigthView;
import com.syrono.jary.framework.kernel.ViewPage;

/**
 * 右边菜单
 */
public class RightFragment extends Fragment {
	ViewPage rightView = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new RigthView is built each time the fragment's view is created.
		rightView = new RigthView(getActivity());
		return rightView.getView();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
}
