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
		return isFirstItemShown(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemShown(getRefreshableView());
	}

	/**
	 * 第一项完全露出(没有内容也算), 可以下拉. 列表和网格(PullToRefreshStaggerGridView)共用.
	 */
	static boolean isFirstItemShown(AbsListView view) {
		ListAdapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= view.getPaddingTop();
	}

	/**
	 * 最后一项完全露出, 可以上拉. 网格各列高低不齐, 以最低的一项为准.
	 */
	static boolean isLastItemShown(AbsListView view) {
		ListAdapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return false;
		}
		if (view.getLastVisiblePosition() < view.getCount() - 1) {
			return false;
		}
		int bottom = 0;
		for (int i = 0; i < view.getChildCount(); i++) {
			bottom = Math.max(bottom, view.getChildAt(i).getBottom());
		}
		return bottom <= view.getHeight() - view.getPaddingBottom();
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
