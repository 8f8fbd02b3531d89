/*
 * Creates a new category fragment for each page on demand, all filtered by the city given at
 * construction. The title array sets both the page count and the tab labels.
 */
package com.seldalia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seldalia.ui.fragments.NewsTypeFragment;

/**
 * 资讯分类页：第 n 页是 NewsTypeFragment.newInstance(n + 1, false, city)，标题取自分类数组。
 */
public class NewsAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private String city;

    public NewsAdapter(FragmentManager fm, String[] titles, String city) {
        super(fm);
        this.titles = titles;
        this.city = city;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages count from 0 but categories from 1, so page 2 asks for category 3.
        return NewsTypeFragment.newInstance(position + 1, false, city);
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager instead of a crash.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
