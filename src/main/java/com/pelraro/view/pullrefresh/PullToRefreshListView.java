package com.pelraro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包住ListView的下拉刷新控件. 打开滚动加载时, 滚到最后一项就加载更多.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	/**
	 * 列表滚动状态的回调
	 */
	public interface IScrollStateCallback {
		/** 开始手指滚动 */
		void onScrollStart();

		/** 滚动停止 */
		void onScrollFinished();

		/** 手指离开后惯性滚动 */
		void onScrollFling();
	}

	private IScrollStateCallback mScrollStateCallback;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// 不传attrs, 以免ListView也拿到外层的id和visibility
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	public void setScrollStateCallback(IScrollStateCallback callback) {
		mScrollStateCallback = callback;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = listView.getChildAt(0);
		return listView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return false;
		}
		View last = listView.getChildAt(listView.getChildCount() - 1);
		return listView.getLastVisiblePosition() >= listView.getCount() - 1 && last != null
				&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollStateCallback != null) {
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				mScrollStateCallback.onScrollStart();
			} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				mScrollStateCallback.onScrollFinished();
			} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				mScrollStateCallback.onScrollFling();
			}
		}
		if (isScrollLoadEnabled() && scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				&& view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
