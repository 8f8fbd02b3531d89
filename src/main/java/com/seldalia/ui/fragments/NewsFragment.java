/*
 * Hosts the news screen: a title bar showing the chosen city with a search icon, over a tab strip
 * and a pager with one NewsTypeFragment per category. The city is loaded from preferences when the
 * view is built and changed through ProvincehDialog, which calls update; update saves it and makes
 * the live child pages reload, and the children read it back through getCity. hideCategory and
 * showCategory switch the title bar between a detail mode and the list mode. canBack steps back
 * through the WebView passed to setCurrentView and restores list mode when that history runs out.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldalia.R;
import com.seldalia.adapters.NewsAdapter;
import com.seldalia.dialog.ProvincehDialog;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.NewsSearchActivity;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.views.NonSwipeableViewPager;

public class NewsFragment extends Fragment implements View.OnClickListener, ProvincehDialog.CityControl {

    private NonSwipeableViewPager mPagerView;
    private TabLayout mTabView;
    private TextView cityView;
    private MainActivity mActivity;
    private View mTitleLayout;
    private ImageView mBackView;
    private WebView mCurrentView;
    private TextView mTitleView;
    private View mStateLayout;
    /**
     * Only the city is read from preferences in onCreateView, so the province keeps this default
     * until update runs.
     */
    private String mProvince = "北京市";
    private String mCity = "北京市";
    /**
     * Set in onCreateView; update uses it to write preferences, so update relies on the view
     * having been created.
     */
    Context context;

    private NewsAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is MainActivity, which hideCategory,
        // showCategory and toSearch all use.
        mActivity = (MainActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_news, container, false);
        context = getActivity();
        mTitleView = inflate.findViewById(R.id.tv_center_title);
        mBackView = inflate.findViewById(R.id.iv_left_title);
        mTitleLayout = inflate.findViewById(R.id.rl_title);
        cityView = inflate.findViewById(R.id.tv_left_title);

        // Reads the same "city" key that update writes, so the last chosen city survives a
        // restart.
        mCity = PreferenceUtils.getPrefString(context, "city", "北京市");
        cityView.setText(mCity);


       final ImageView moreCityView=inflate.findViewById(R.id.iv_xiala);
        moreCityView.setVisibility(View.VISIBLE);
        ImageView searchIcon = inflate.findViewById(R.id.iv_right_title);
        searchIcon.setImageResource(R.mipmap.sousuo2);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setOnClickListener(this);
        // Bound after the manual lookups and released in onDestroyView.
        ButterKnife.bind(this, inflate);


        mStateLayout = inflate.findViewById(R.id.state_layout);
        mBackView.setOnClickListener(this);
        // Each entry in this array becomes one page and one tab.
        String[] categories = getResources().getStringArray(R.array.news_category);
        mTabView = inflate.findViewById(R.id.news_tab);
        // Child pages start with this city. They later re-read the current value through getCity
        // in NewsTypeFragment.currentCity.
        adapter = new NewsAdapter(getChildFragmentManager(), categories, mCity);
        mPagerView = inflate.findViewById(R.id.news_pager);

        mPagerView.setAdapter(adapter);
        // The tabs are rebuilt from the adapter's page titles, so tab order always matches pager
        // order.
        mTabView.setupWithViewPager(mPagerView);

        // The city label and the drop-down arrow open the same dialog, preselected with the
        // current province and city. Passing this as the CityControl makes the dialog report the
        // choice through update.
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProvincehDialog provinceDialog = new ProvincehDialog(
                        getActivity(), cityView, NewsFragment.this);
                provinceDialog.setAddress(mProvince, mCity);
                provinceDialog.show(getActivity()
                        .getSupportFragmentManager());
            }
        });
        moreCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProvincehDialog provinceDialog = new ProvincehDialog(
                        getActivity(), cityView, NewsFragment.this);
                provinceDialog.setAddress(mProvince, mCity);
                provinceDialog.show(getActivity()
                        .getSupportFragmentManager());
            }
        });

        return inflate;
    }

    /**
     * Selects a page by its zero-based index, then returns the title bar to list mode.
     */
    public void setCategory(int type) {
        mPagerView.setCurrentItem(type);
        showCategory();
    }

    /**
     * Detail mode: hides the tabs, shows the back arrow, turns the bars white with black title
     * text, and asks the activity to hide its category group.
     */
    public void hideCategory() {
        mTabView.setVisibility(View.GONE);
        mBackView.setVisibility(View.VISIBLE);
        mTitleView.setTextColor(getResources().getColor(R.color.black));
        mActivity.showCategoryGroup(false);
        mStateLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.color_title_white)));
        mTitleLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.color_title_white)));
    }

    public void showCategory() {
        setTitle("资讯天下");
        mTabView.setVisibility(View.VISIBLE);
        mBackView.setVisibility(View.GONE);
        mActivity.showCategoryGroup(true);
        mTitleView.setTextColor(getResources().getColor(R.color.color_title_white));
        mStateLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.color_title_green)));
        mTitleLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.color_title_green)));
    }

    /**
     * The WebView kept here is the one canBack navigates; it stays until another one replaces it.
     */
    public void setCurrentView(WebView contentView) {
        mCurrentView = contentView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the search icon has a case. The back icon is also registered here but falls through
        // with no action.
        switch (v.getId()) {
            case R.id.iv_right_title:
                toSearch();
                break;

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void toSearch() {
        // Turns the zero-based page index into a one-based type. Index 1 gives 2, which becomes
        // Integer.MAX_VALUE, the same marker NewsTypeFragment uses for travel. Index 2 gives 3 and
        // is passed on as it is.
        int type = mPagerView.getCurrentItem() + 1;
        if (type == 2) {
            type = Integer.MAX_VALUE;
        }
        Intent intent = new Intent(mActivity, NewsSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("city", mCity);
        mActivity.startActivity(intent);
    }

    /**
     * Returns true only when it used up a back press inside the WebView; with no WebView or no
     * history it returns false, leaving the back press to the caller. When the step back empties
     * the history, the title bar returns to list mode.
     */
    public boolean canBack() {
        boolean can = false;
        if (mCurrentView != null) {
            if (mCurrentView.canGoBack()) {
                can = true;
                mCurrentView.goBack();
                if (!mCurrentView.canGoBack()) {
                    showCategory();
                }
            } else {
                can = false;
            }
        }
        return can;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public String getCity() {
        return mCity;
    }

    @Override
    public void update(String province, String city) {
        if (!province.equals("全国")) {
            mProvince = province;
            mCity = city;
        }
        mProvince = province;
        mCity = city;
        PreferenceUtils.setPrefString(context, "city", mCity);
        PreferenceUtils.setPrefString(context, "province", mProvince);
        Log.d(getClass().getSimpleName(), "province:" + province + ",city:" + city);
        cityView.setText(city);


        // Every live page reloads here. Pages whose view is gone notice the change in their own
        // onCreateView, which compares getCity with their stored city.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof NewsTypeFragment) {
                ((NewsTypeFragment) fragment).connectServer();
            }
        }


    }
}
