package com.pelraro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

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

	@Override
	protected boolean isReadyForPullDown() {
		StaggeredGridView gridView = getRefreshableView();
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = gridView.getChildAt(0);
		return gridView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= gridView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		StaggeredGridView gridView = getRefreshableView();
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return false;
		}
		if (gridView.getLastVisiblePosition() < gridView.getCount() - 1) {
			return false;
		}
		// 各列高低不齐, 以最低的一项为准
		int bottom = 0;
		for (int i = 0; i < gridView.getChildCount(); i++) {
			bottom = Math.max(bottom, gridView.getChildAt(i).getBottom());
		}
		return bottom <= gridView.getHeight() - gridView.getPaddingBottom();
	}
}
