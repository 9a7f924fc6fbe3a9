/*
 * Stands in for ViewPagerIndicator's TabPageIndicator (com.viewpagerindicator.TabPageIndicator): the app
 * calls setNightMode, which the published one lacks. Written from the app's callers (MainActivity,
 * PublicActivity): a horizontal strip with one tab per page of the ViewPager's adapter, titled by
 * getPageTitle; a tap selects the page and the current page's tab is marked selected.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	/** Set by setNightMode and kept for tabs built later; until then the tabs keep TextView's defaults. */
	private boolean mColoured;
	private int mTextColor;
	private int mTabBackground;

	/** Built from the layouts (indicator1, indicator2, indicator_public). */
	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Follows this pager's pages (it becomes the pager's OnPageChangeListener) and builds its tabs. */
	public void setViewPager(ViewPager view) {
		if (mViewPager != null && mViewPager != view) {
			mViewPager.setOnPageChangeListener(null);
		}
		// A pager without an adapter is accepted and gives no tabs, unlike the library, which
		// throws IllegalStateException when the pager has no adapter.
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Rebuilds the tabs from the pager's current adapter. */
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			final int index = i;
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			colour(tab);
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (count > 0) {
			onPageSelected(Math.min(mViewPager.getCurrentItem(), count - 1));
		}
		requestLayout();
	}

	/** Recolours every tab; tabs built later get the same colours. */
	public void setNightMode(int textColor, int tabBackgroundResource) {
		mColoured = true;
		mTextColor = textColor;
		mTabBackground = tabBackgroundResource;
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			colour((TextView) mTabLayout.getChildAt(i));
		}
	}

	private void colour(TextView tab) {
		if (mColoured) {
			tab.setTextColor(mTextColor);
			tab.setBackgroundResource(mTabBackground);
		}
	}

	/** Marks the page's tab selected and scrolls it into the middle of the strip. */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setSelected(i == position);
		}
		final View tab = mTabLayout.getChildAt(position);
		if (tab != null) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
			});
		}
	}

	/**
	 * These two do nothing, unlike the library, which passes every page event on to a listener set
	 * with setOnPageChangeListener; that setter does not exist here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
