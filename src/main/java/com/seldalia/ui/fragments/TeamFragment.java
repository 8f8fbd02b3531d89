/*
 * Shows a team screen whose tabs depend on the user's type. getTravelState sets teamType from the
 * stored user entity, or to 3 when none is stored. initTabStyle then uses teamType to pick the tab
 * titles, tab mode, colors and whether search shows. initAdapter builds a TeamAdapter from those
 * titles and links its ViewPager to the TabLayout. Bus events rebuild this state: a logout forces
 * type 3 with one tab, and a successful group change refreshes the tabs and jumps to one.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.TeamAdapter;
import com.seldalia.events.GroupEvent;
import com.seldalia.events.LogoutEvent;
import com.seldalia.ui.activities.SeachTravelActivty;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.NonSwipeableViewPager;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.utils.EventBus;

public class TeamFragment extends Fragment {
    private Context context;

    private TeamAdapter teamAdapter;
    /**
     * The code branches on 1, 2 and 3; 3 is also the value used when no user entity is stored.
     */
    private Integer teamType;//团队类型

    @Bind(R.id.tab_team)
    TabLayout tabTeam;
    @Bind(R.id.vp_team)
    NonSwipeableViewPager vpTeam;
    @Bind(R.id.v_line)
    View vLine;
    /**
     * Set by initTabStyle or logoutEven and read only when initAdapter builds a new adapter.
     */
    String[] tabTitles;
    @Bind(R.id.iv_right_title)
    ImageView titleRight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_team, container, false);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so bus events reach the fragment only
        // while its views are bound.
        EventBus.getInstance().getNetworkBus().register(this);

        // getTravelState must run first because initTabStyle reads teamType. initTabStyle must
        // fill tabTitles before onActivityCreated builds the adapter from it.
        getTravelState();
        initTabStyle();


        return v;
    }

    /**
     * The adapter is built here, after onCreateView has set teamType and tabTitles.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //处理页面加载
        initAdapter();
    }

    /**
     * 处理adapter
     */
    public void initAdapter() {
        // If teamType is outside 1 to 3, tabTitles keeps whatever value it had before.
        teamAdapter = new TeamAdapter(getChildFragmentManager(), tabTitles, teamType);
        // setupWithViewPager replaces the existing tabs with one tab per adapter page.
        vpTeam.setAdapter(teamAdapter);
        tabTeam.setupWithViewPager(vpTeam);
        // Selecting a tab moves the pager explicitly.
        tabTeam.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpTeam.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 获取状态处理标签
     */
    public void getTravelState() {
        // No stored user entity means no one is logged in, so the fragment falls back to type 3
        // and its single tab.
        if (SettingValues.getInstance().getUserEntity() == null) {
            teamType = 3;//为登录时设置为散客
        } else {
            teamType = SettingValues.getInstance().getUserEntity().getItypeNum();
        }
        Log.i("team", "=====TeamFragment:" + teamType);
    }

    @OnClick(R.id.iv_right_title)
    public void onClick(View v) {
        Intent in = new Intent(getContext(), SeachTravelActivty.class);
        in.putExtra("type", teamType);
        if (teamType == 3) {
            in.putExtra("state", 2);
        } else {
            // The state of the tab shown, mapped as TeamAdapter maps its pages.
            int position = vpTeam.getCurrentItem();
            // For example, teamType 2 on its second tab (position 1) sends state 3, while teamType
            // 1 on that tab sends state 1.
            in.putExtra("state", teamType == 1 ? position : position + 2);
        }
        startActivity(in);
    }

    //初始化按钮显示
    private void initTabStyle() {
        // Search stays hidden for type 3 and is shown for the other types.
        if (teamType == 3) titleRight.setVisibility(View.GONE);
        else {
            titleRight.setVisibility(View.VISIBLE);
        }
        // Types 1 and 3 get scrollable tabs and type 2 fixed ones. Any other teamType leaves
        // tabTitles and the tab mode unchanged.
        if (teamType == 1) {
            tabTitles = getResources().getStringArray(R.array.travel_agency);
            tabTeam.setTabMode(TabLayout.MODE_SCROLLABLE);
            vLine.setVisibility(View.VISIBLE);
            tabTeam.setBackgroundColor(getResources().getColor(R.color.color_f7f8f7));
        } else if (teamType == 2) {
            tabTitles = getResources().getStringArray(R.array.tour_guide);
            tabTeam.setTabMode(TabLayout.MODE_FIXED);
            vLine.setVisibility(View.VISIBLE);
            tabTeam.setBackgroundColor(getResources().getColor(R.color.color_f7f8f7));
        } else if (teamType == 3) {
            tabTitles = new String[]{"可接团"};
            tabTeam.setTabMode(TabLayout.MODE_SCROLLABLE);
            vLine.setVisibility(View.VISIBLE);
            tabTeam.setBackgroundColor(getResources().getColor(R.color.color_title_white));
        }
    }

    /**
     * 退出事件处理
     */
    @Subscribe
    public void logoutEven(LogoutEvent logoutEvent) {
        // Acts only when isLogin() is true. The event comes before the user entity is cleared, so
        // teamType is set to 3 here, as getTravelState does for no user, and search is hidden.
        if (logoutEvent.isLogin()) {
            teamType = 3;
            titleRight.setVisibility(View.GONE);
            // Unlike initTabStyle for type 3, this hides the divider line.
            vLine.setVisibility(View.GONE);
            tabTeam.setBackgroundColor(getResources().getColor(R.color.color_title_white));
            tabTitles = new String[]{"可接团"};
            // Old tabs, pager views and the adapter's cache are cleared before initAdapter, so the
            // pager is rebuilt with only the one tab.
            tabTeam.removeAllTabs();
            vpTeam.removeAllViews();
            //清除viewPager 中缓存的fragment
            teamAdapter.clearCache();

            initAdapter();
        }
    }

    /***
     * *处理跟新状态
     */
    @Subscribe()
    public void updateState(GroupEvent groupEvent) {
        // The five checks match distinct type/state pairs, so at most one runs per event. For
        // example, type 1 with state 2 selects index 3, the fourth tab. Each check calls select
        // after onRefresh because onRefresh replaces the tabs.
        if (groupEvent.isSuccess() && groupEvent.getType() == 1 && groupEvent.getState() == 1) {
            onRefresh();
            tabTeam.getTabAt(1).select();
        }
        if (groupEvent.isSuccess() && groupEvent.getType() == 1 && groupEvent.getState() == 2) {
            onRefresh();
            tabTeam.getTabAt(3).select();
        }
        if (groupEvent.isSuccess() && groupEvent.getType() == 2 && groupEvent.getState() == 2) {
            onRefresh();
            tabTeam.getTabAt(1).select();
        }
        //旅行社修改状况
        if (groupEvent.isSuccess() && groupEvent.getState() == 4 && groupEvent.getType() == 1) {
            onRefresh();
            tabTeam.getTabAt(4).select();
        }
        //导游修改状况
        if (groupEvent.isSuccess() && groupEvent.getState() == 4 && groupEvent.getType() == 2) {
            onRefresh();
            tabTeam.getTabAt(2).select();
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        //清除缓存数据
        teamAdapter.clearCache();
        // Clears the adapter cache, then rereads teamType in case the user changed, then restyles
        // and rebuilds the adapter. These steps run in the same order as during view creation.
        getTravelState();
        initTabStyle();
        initAdapter();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics service can pair them into one
        // visit.
        MobclickAgent.onPageStart("TeamFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TeamFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, and unregistering stops the bus handlers that
        // use them.
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }
}
