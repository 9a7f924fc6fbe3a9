/*
 * A separate type for the public affairs pager that adds nothing. Paging and titles come entirely
 * from NewsFragmentPagerAdapter, including the need to fill CONTENT.
 */
package com.pelraro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 政务公开的 ViewPager 适配器，与 NewsFragmentPagerAdapter 相同。
 */
public class PublicFragmentPagerAdapter extends NewsFragmentPagerAdapter {

	public PublicFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm, fragments);
	}
}
