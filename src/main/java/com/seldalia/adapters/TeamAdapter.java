package com.seldalia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.seldalia.ui.fragments.TeamStateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages one TeamStateFragment per tab and tracks fragment tags so that clearCache can drop them.
 */
public class TeamAdapter extends FragmentPagerAdapter {
    private String[] tab;
    private Integer teamType;
    private List<String> fragmentName;
    private FragmentManager fm;

    public TeamAdapter(FragmentManager fm, String[] tab, int teamType) {
        super(fm);
        this.tab = tab;
        this.teamType = teamType;
        this.fm = fm;
        fragmentName=new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {

        // teamType 1 passes the tab position through unchanged. For 2 or 3, tab 0 maps to state 2
        // and tab 1 to state 3.
        if (teamType == 1) {
            return TeamStateFragment.InstanceFragment(position, teamType);
        } else if (teamType == 2 || teamType == 3) {

            return TeamStateFragment.InstanceFragment(position + 2, teamType);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return tab == null ? 0 : tab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds the same "android:switcher:<containerId>:<itemId>" tag that FragmentPagerAdapter
        // gives its fragments, so findFragmentByTag can locate them.
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        fragmentName.add(name);
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        // List.remove drops only the first matching tag.
        fragmentName.remove(name);
    }

    /**
     * 清除Fragment缓存
     */
    public void clearCache(){
        // Removing the tracked fragments makes the pager call getItem again for fresh pages.
        // The removal runs at once, before a new adapter looks pages up by the same tags; run
        // later, it would take away the pages the new adapter had just found. When nothing is
        // tracked, nothing is committed.
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragmentName.size() > 0) {
            for (int i=0;i<fragmentName.size();i++) {
                Fragment fragment= fm.findFragmentByTag(fragmentName.get(i));
                if (fragment!=null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
    }
}
