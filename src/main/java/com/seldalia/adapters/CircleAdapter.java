/*
 * Serves a caller-built list of fragments to a ViewPager, one page per entry, with the tab label
 * for each page taken from the title at the same index.
 */
package com.seldalia.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 圈子页：给定的页面和标题，TabLayout.setupWithViewPager 用标题生成选项卡。
 */
public class CircleAdapter extends FragmentPagerAdapter {
    /**
     * Both are kept by reference. titles needs an entry for every fragment index, or getPageTitle
     * throws.
     */
    private List<Fragment> fragments;
    private String[] titles;

    public CircleAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
