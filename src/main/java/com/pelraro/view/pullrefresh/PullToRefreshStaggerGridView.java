/*
 * Wraps a StaggeredGridView in the pull-to-refresh base, which asks createRefreshableView for the
 * inner grid. Before a pull starts, the base asks the two readiness checks, and they reuse
 * PullToRefreshListView's first-item and last-item tests on that grid.
 */
package com.pelraro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;

/**
 * 包住etsy的StaggeredGridView(瀑布流)的下拉刷新控件
 */
public class PullToRefreshStaggerGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggerGridView(Context context) {
		super(context);
	}

	public PullToRefreshStaggerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		// 不传attrs, 以免网格也拿到外层的id和visibility; 列数用默认的竖屏2列, 横屏3列
		return new StaggeredGridView(context);
	}

	/**
	 * Pull-down is allowed only while the grid's first item is in view, and pull-up only while its
	 * last item is.
	 */
	@Override
	protected boolean isReadyForPullDown() {
		return PullToRefreshListView.isFirstItemShown(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullUp() {
		return PullToRefreshListView.isLastItemShown(getRefreshableView());
	}
}
