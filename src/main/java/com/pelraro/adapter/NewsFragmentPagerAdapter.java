/*
 * Serves a list of fragments to a ViewPager by index. Tab titles come from the public CONTENT
 * array, which the caller fills. getCount reads the caller's list live, so its size can change
 * after construction.
 */
package com.pelraro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 首页栏目的 ViewPager 适配器。CONTENT 是各页标题。
 * 栏目变化时 MainActivity 会新建适配器，所以用 FragmentStatePagerAdapter：
 * 它不会按位置复用以前建过的 Fragment，新的栏目页才能显示出来。
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Must be set by the caller and hold at least as many titles as there are fragments;
	 * getPageTitle indexes it directly.
	 */
	public String[] CONTENT;
	private ArrayList<Fragment> fragments;

	public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// 保留调用方的列表本身，调用方建好适配器后才往里添加 Fragment
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// This follows the shared list, so after the caller adds pages, the ViewPager must be told
		// with notifyDataSetChanged.
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position];
	}
}
