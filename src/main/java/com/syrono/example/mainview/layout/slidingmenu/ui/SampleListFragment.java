/*
 * Hosts the main menu-and-content screen. Any message sent to its handler is forwarded to
 * ManageMenuAndContent.refreshView, and that manager's view becomes the fragment's content.
 */
package com.syrono.example.mainview.layout.slidingmenu.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrono.example.data.Data;
import com.syrono.example.manageview.ManageMenuAndContent;

/**
 * 主界面
 */
@SuppressLint("HandlerLeak")
public class SampleListFragment extends ListFragment {
	private ManageMenuAndContent manageMenuAndContent = null;

	@SuppressLint("HandlerLeak")
	private Handler manageMenuAndContentHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			manageMenuAndContent.refreshView(msg);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered before the manager is built. This is safe because handleMessage runs on a
		// later looper pass, by which time manageMenuAndContent is set.
		Data.setManageMenuAndContentHandler(manageMenuAndContentHandler);
		manageMenuAndContent = new ManageMenuAndContent(getActivity(), inflater);
		return manageMenuAndContent.getView();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
