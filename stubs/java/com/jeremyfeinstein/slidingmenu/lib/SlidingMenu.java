/*
 * Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which is not
 * served as anything Maven can use. Written from the app's callers (DrawerView, MainActivity,
 * PublicActivity): a view that takes the place of a content view and holds a left menu and a right
 * (secondary) menu, side panels of the behind width shown over the content, with a shadow at their inner
 * edge and the content faded behind them.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Both menus: the left one (setMenu) and the right one (setSecondaryMenu). */
	public static final int LEFT_RIGHT = 2;
	/** A touch on the content's margin (the strip the menu leaves uncovered) goes to the menu. */
	public static final int TOUCHMODE_MARGIN = 0;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout mMenu;
	private final FrameLayout mSecondaryMenu;
	private View mContent;
	private int mMode = LEFT_RIGHT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mShadowWidth;
	private Drawable mShadow;
	private Drawable mSecondaryShadow;
	private float mFadeDegree;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;

	public SlidingMenu(Activity activity) {
		super(activity);
		mMenu = new FrameLayout(activity);
		mSecondaryMenu = new FrameLayout(activity);
		mMenu.setVisibility(View.GONE);
		mSecondaryMenu.setVisibility(View.GONE);
		// an open menu takes every touch on it, none falls through to the content
		mMenu.setClickable(true);
		mSecondaryMenu.setClickable(true);
		// the menus are added after the content, so they are drawn over it
		addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(mSecondaryMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		setWillNotDraw(false);
	}

	/**
	 * Any value is kept without a check, unlike the library, which throws IllegalStateException
	 * for a mode other than LEFT, RIGHT or LEFT_RIGHT; here the mode only decides whether
	 * showSecondaryMenu does anything.
	 */
	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadow = drawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadow = drawable(resId);
		invalidate();
	}

	/** With the context's theme where the platform takes one (API 21). */
	private Drawable drawable(int resId) {
		return Build.VERSION.SDK_INT >= 21 ? getContext().getDrawable(resId) : getResources().getDrawable(resId);
	}

	/** The menus leave this much of the content uncovered. */
	public void setBehindOffsetRes(int resId) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(resId));
	}

	public void setBehindWidthRes(int resId) {
		setBehindWidth(getResources().getDimensionPixelSize(resId));
	}

	private void setBehindWidth(int width) {
		mMenu.getLayoutParams().width = width;
		mSecondaryMenu.getLayoutParams().width = width;
		mMenu.requestLayout();
		mSecondaryMenu.requestLayout();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		invalidate();
	}

	/** The view with this id gives its place in its parent (and its layout params) to this menu and becomes its content. */
	public void attachToView(Activity activity, int id) {
		mContent = activity.findViewById(id);
		ViewGroup parent = (ViewGroup) mContent.getParent();
		int index = parent.indexOfChild(mContent);
		ViewGroup.LayoutParams params = mContent.getLayoutParams();
		parent.removeView(mContent);
		parent.addView(this, index, params);
		addView(mContent, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		mMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mMenu, true);
	}

	public void setSecondaryMenu(int layoutRes) {
		mSecondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, mSecondaryMenu, true);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenu.getVisibility() == View.VISIBLE;
	}

	public boolean isSecondaryMenuShowing() {
		return mSecondaryMenu.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		open(mMenu, mSecondaryMenu);
	}

	public void showSecondaryMenu() {
		if (mMode == LEFT_RIGHT) {
			open(mSecondaryMenu, mMenu);
		}
	}

	public void showContent() {
		if (isMenuShowing() || isSecondaryMenuShowing()) {
			mMenu.setVisibility(View.GONE);
			mSecondaryMenu.setVisibility(View.GONE);
			invalidate();
			if (mClosedListener != null) {
				mClosedListener.onClosed();
			}
		}
	}

	/**
	 * The menu appears at once over the content and the other menu is hidden. The library's
	 * SlidingMenu instead slides the content aside with an animation and also opens on a swipe,
	 * and this view handles no swipe.
	 */
	private void open(View menu, View other) {
		if (menu.getVisibility() == View.VISIBLE) {
			return;
		}
		other.setVisibility(View.GONE);
		menu.setVisibility(View.VISIBLE);
		invalidate();
		if (mOpenedListener != null) {
			mOpenedListener.onOpened();
		}
	}

	/** With a menu open, a touch on the uncovered content closes it and goes no further. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mTouchModeAbove == TOUCHMODE_MARGIN && ev.getAction() == MotionEvent.ACTION_DOWN) {
			View open = isMenuShowing() ? mMenu : isSecondaryMenuShowing() ? mSecondaryMenu : null;
			if (open != null && (ev.getX() < open.getLeft() || ev.getX() > open.getRight())) {
				showContent();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Fades the content behind an open menu. */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == mContent && (isMenuShowing() || isSecondaryMenuShowing()) && mFadeDegree > 0) {
			canvas.drawColor(Color.argb((int) (mFadeDegree * 255), 0, 0, 0));
		}
		return more;
	}

	/** Draws the shadow beside the inner edge of an open menu. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isMenuShowing() && mShadow != null) {
			mShadow.setBounds(mMenu.getRight(), 0, mMenu.getRight() + mShadowWidth, getHeight());
			mShadow.draw(canvas);
		}
		if (isSecondaryMenuShowing() && mSecondaryShadow != null) {
			mSecondaryShadow.setBounds(mSecondaryMenu.getLeft() - mShadowWidth, 0, mSecondaryMenu.getLeft(), getHeight());
			mSecondaryShadow.draw(canvas);
		}
	}
}
