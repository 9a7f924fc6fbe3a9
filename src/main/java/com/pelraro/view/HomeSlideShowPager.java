/*
 * A ViewPager that tells a tap from a swipe. It remembers where a touch went down and, when the
 * touch lifts within 5 pixels of that point, reports a single touch to one registered listener.
 * While it holds more than one child, it keeps its parent from intercepting the gesture on down
 * and move.
 */
package com.pelraro.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HomeSlideShowPager extends ViewPager {
	/**
	 * When null, onSingleTouch drops taps.
	 */
	OnSingleTouchListener onSingleTouchListener;
	PointF downPoint = new PointF();
	public HomeSlideShowPager(Context context) {
		super(context);
	}
	
	public HomeSlideShowPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 使用一个PointF对象来保存当前点
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			// 让父容器的parent不要干预自己的动作
			if (getChildCount() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
			float x = evt.getX() - downPoint.x;
			float y = evt.getY() - downPoint.y;
			// 计算两个坐标点的距离: 如果小于5当成单击来处理. PS: 由于可能出现抖动, 所以不能等于0.
			if (PointF.length(x, y) < 5.0f) {
				onSingleTouch(this);
				// The base pager still gets this UP, so it ends a drag it caught on DOWN.
				super.onTouchEvent(evt);
				// Returning true marks the tap as consumed, whatever the base pager returned.
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// 让父容器的parent不要干预自己的动作
			if (getChildCount() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		return super.onTouchEvent(evt);
	}

	public void onSingleTouch(View v) { // 单击
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(v);
		}
	}
	
	public interface OnSingleTouchListener {
		public void onSingleTouch(View view);
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
