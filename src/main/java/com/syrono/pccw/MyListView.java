/*
 * ListView with a zero-height refresh header and a tappable load-more footer. dispatchTouchEvent
 * arms a pull when a press starts with the list at its top. A release more than REFRESH_DISTANCE
 * lower sets isRefreshing, opens the header to 60 px and calls onRefresh. Pulls are then ignored
 * until onRefreshComplete collapses the header. A listener must be set before any pull or footer
 * tap.
 */
package com.syrono.pccw;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的ListView
 */
public class MyListView extends ListView {

	public interface OnUpdateListListener {
		public void onRefresh();

		public void onLoadMore();
	}

	// 下拉超过该距离（像素）松开即刷新
	private static final int REFRESH_DISTANCE = 80;
	private static final int HEADER_HEIGHT = 60;

	private OnUpdateListListener listener = null;
	private TextView tvHeader = null;
	private boolean isRefreshing = false;
	// 有数据且按下时列表在顶部才记录，-1表示不记录
	private float startY = -1;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tvHeader = new TextView(context);
		tvHeader.setGravity(Gravity.CENTER);
		tvHeader.setHeight(0);
		tvHeader.setText("正在刷新");
		// Added in the constructor because older Android versions require headers before
		// setAdapter; false keeps the header unselectable.
		addHeaderView(tvHeader, null, false);
		TextView tvFooter = new TextView(context);
		tvFooter.setGravity(Gravity.CENTER);
		tvFooter.setHeight(HEADER_HEIGHT);
		tvFooter.setText("加载更多");
		tvFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLoadMore();
			}
		});
		addFooterView(tvFooter);
	}

	public void setOnRefreshListener(OnUpdateListListener listener) {
		this.listener = listener;
	}

	/**
	 * handler是列表所属页面的请求handler，页面的回调自己向它post请求，列表不再使用它
	 */
	public void setAdapter(BaseAdapter adapter, Handler handler) {
		super.setAdapter(adapter);
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		tvHeader.setHeight(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getAdapter() != null && getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// Down at y=100 and up at y=190 gives 90 > 80, so a refresh starts; up at 170
				// gives 70, so none does.
				if (startY >= 0 && ev.getY() - startY > REFRESH_DISTANCE) {
					isRefreshing = true;
					tvHeader.setHeight(HEADER_HEIGHT);
					listener.onRefresh();
				}
				break;
			}
		}
		// Events always go on to ListView, so scrolling and clicks still work during a pull.
		return super.dispatchTouchEvent(ev);
	}
}
