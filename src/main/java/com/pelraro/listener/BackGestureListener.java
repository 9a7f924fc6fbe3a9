/*
 * Turns a rightward fling into a back action on the given BaseActivity, which calls doBack(null).
 * onFling is the only hook, so taps and scrolls pass through untouched.
 */
package com.pelraro.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelraro.base.BaseActivity;

/**
 * 右滑返回：向右快速滑动（以水平为主、距离和速度都足够）时调用 Activity 的 doBack
 */
public class BackGestureListener extends GestureDetector.SimpleOnGestureListener {
	/** 最小水平滑动距离（像素） */
	private static final int FLING_MIN_DISTANCE = 100;
	/** 最小水平滑动速度（像素/秒） */
	private static final int FLING_MIN_VELOCITY = 200;

	private final BaseActivity activity;

	public BackGestureListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Positive only when the finger moved left to right; leftward flings never qualify.
		float distanceX = e2.getX() - e1.getX();
		float distanceY = Math.abs(e2.getY() - e1.getY());
		// 向右、水平距离大于竖直距离的两倍
		if (distanceX > FLING_MIN_DISTANCE && distanceX > distanceY * 2
				&& velocityX > FLING_MIN_VELOCITY) {
			activity.doBack(null);
			// Returning true reports the fling as handled; false lets other handling see it.
			return true;
		}
		return false;
	}
}
