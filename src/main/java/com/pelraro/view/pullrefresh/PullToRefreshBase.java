package com.pelraro.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个可刷新的View(由子类的 createRefreshableView 创建).
 * 在顶部下拉足够距离松手时调用 onPullDownToRefresh; 打开上拉加载后, 在底部上拉足够距离松手时调用 onPullUpToRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的监听器
	 */
	public interface OnRefreshListener<V extends View> {
		/** 下拉松手后刷新 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/** 上拉松手后加载更多 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/** 拉动多少距离(dp)松手才刷新 */
	private static final int PULL_DISTANCE_DP = 60;

	T mRefreshableView;
	private TextView mHeaderView;
	private TextView mFooterView;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	/** 正在下拉刷新 */
	private boolean mPullRefreshing = false;
	/** 正在上拉加载 */
	private boolean mPullLoading = false;
	private boolean mIsBeingDragged = false;
	private boolean mPullingDown;
	private float mLastMotionY;
	private int mTouchSlop;
	private int mPullDistance;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		mHeaderView = createTipView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		mFooterView = createTipView(context);
		addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView createTipView(Context context) {
		TextView tip = new TextView(context);
		int padding = mPullDistance / 5;
		tip.setPadding(padding, padding, padding, padding);
		tip.setGravity(Gravity.CENTER);
		tip.setVisibility(View.GONE);
		return tip;
	}

	/**
	 * 创建可以刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 是否已滚到顶部, 可以下拉刷新
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 是否已滚到底部, 可以上拉加载
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 滚动到底部时自动加载更多
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 下拉刷新结束
	 */
	public void onPullDownRefreshComplete() {
		mPullRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	/**
	 * 上拉加载结束
	 */
	public void onPullUpRefreshComplete() {
		mPullLoading = false;
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * 延时delayMillis后开始下拉刷新
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	protected void startRefreshing() {
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderView.setText("正在刷新...");
		mHeaderView.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	protected void startLoading() {
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		mFooterView.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev);
			if (mIsBeingDragged) {
				float distance = ev.getY() - mLastMotionY;
				if (mPullingDown) {
					mHeaderView.setText(distance >= mPullDistance ? "松开刷新" : "下拉刷新");
				} else {
					mFooterView.setText(-distance >= mPullDistance ? "松开加载更多" : "上拉加载更多");
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				boolean release = ev.getAction() == MotionEvent.ACTION_UP;
				float distance = ev.getY() - mLastMotionY;
				if (mPullingDown) {
					if (release && distance >= mPullDistance) {
						startRefreshing();
					} else {
						mHeaderView.setVisibility(View.GONE);
					}
				} else {
					if (release && -distance >= mPullDistance) {
						startLoading();
					} else {
						mFooterView.setVisibility(View.GONE);
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 移动超过touchSlop时, 判断能否开始下拉或上拉
	 */
	private void checkStartDrag(MotionEvent ev) {
		if (mIsBeingDragged) {
			return;
		}
		float deltaY = ev.getY() - mLastMotionY;
		if (Math.abs(deltaY) <= mTouchSlop) {
			return;
		}
		if (deltaY > 0 && !mPullRefreshing && isReadyForPullDown()) {
			mPullingDown = true;
			mHeaderView.setText("下拉刷新");
			mHeaderView.setVisibility(View.VISIBLE);
		} else if (deltaY < 0 && mPullLoadEnabled && !mPullLoading && isReadyForPullUp()) {
			mPullingDown = false;
			mFooterView.setText("上拉加载更多");
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		mIsBeingDragged = true;
		mLastMotionY = ev.getY();
	}
}
