/*
 * A ViewPager for swiping between images that lets the base pager act on a touch only when the
 * current TouchImageView allows it. Touch handling and interception both apply the same gate,
 * based on the horizontal offset from the last down point. mCurrentView must be set before any
 * touch arrives.
 */
package com.pelraro.view.imageshow;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageShowViewPager extends ViewPager {

	/**
	 * Position of the first pointer at the last ACTION_DOWN. UP and MOVE offsets are measured from
	 * it.
	 */
	PointF last;

	public TouchImageView mCurrentView;

	// Returns the offset from the last down point for up/move, otherwise null
	private float[] handleMotionEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			last = new PointF(event.getX(0), event.getY(0));
			return null;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			PointF curr = new PointF(event.getX(0), event.getY(0));
			return new float[] { curr.x - last.x, curr.y - last.y };
		default:
			return null;
		}

	}

	public ImageShowViewPager(Context context) {
		super(context);
	}

	public ImageShowViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The base pager sees every UP first, so a drag it started is ended even when the gate
		// below refuses the event.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);
		}

		float[] difference = handleMotionEvent(event);
		boolean return_value = false;

		// The pager may take the event in four cases: the image says it can scroll; onRightSide is
		// set and the finger moved left (negative x offset); onLeftSide is set and it moved right;
		// or, for DOWN and other actions with no offset, either side flag is set. Example: down at
		// x=300 and move to x=260 gives -40, which passes only with onRightSide.
		if (mCurrentView.pagerCanScroll()) {
			return_value = super.onTouchEvent(event);
		} else if (difference != null && mCurrentView.onRightSide
				&& difference[0] < 0) {
			return_value = super.onTouchEvent(event);
		} else if (difference != null && mCurrentView.onLeftSide
				&& difference[0] > 0) {
			return_value = super.onTouchEvent(event);
		} else if (difference == null
				&& (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
			return_value = super.onTouchEvent(event);
		}

		// False leaves the gesture to the image view.
		return return_value;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(event);
		}

		float[] difference = handleMotionEvent(event);
		boolean return_value = false;

		// Same gate as onTouchEvent. Returning false here keeps the events going to the child
		// image.
		if (mCurrentView.pagerCanScroll()) {
			return_value = super.onInterceptTouchEvent(event);
		} else if (difference != null && mCurrentView.onRightSide
				&& difference[0] < 0) {
			return_value = super.onInterceptTouchEvent(event);
		} else if (difference != null && mCurrentView.onLeftSide
				&& difference[0] > 0) {
			return_value = super.onInterceptTouchEvent(event);
		} else if (difference == null
				&& (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
			return_value = super.onInterceptTouchEvent(event);
		}

		return return_value;
	}

}
