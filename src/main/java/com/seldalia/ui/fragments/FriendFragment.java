/*
 * Hosts two pages, a circle page and a message page, in a ViewPager driven by a TabLayout.
 * Selecting the message tab refreshes the messages, stores 2 under the "msg" preference and hides
 * the unread dots here and in MainActivity. show(), run on every resume, sets those dots from that
 * preference, the tracked tabPosition and MainActivity.selectNum, so the host must be
 * MainActivity. The fragment joins the network event bus in onCreateView and leaves it in
 * onDestroyView. The circle icon opens either the login screen or the post composer.
 */
package com.seldalia.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.CircleAdapter;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.activities.SendFCircleActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.SettingValues;
import com.umeng.analytics.MobclickAgent;
import com.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 旅游圈，聊天列表
 */
public class FriendFragment extends Fragment {
    @Bind(R.id.tv_main_round)
    public TextView tvRound;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp_viewpager)
    ViewPager vpViewpager;
    @Bind(R.id.iv_firend_circle)
    ImageView ivTitleRight;
    private String[] titles = {"旅游圈", "聊天列表"};
    private Context context;
    CircleAdapter circleAdapter;
    CirclelFragment circlelFragment;
    public MessageFragment messageFragment;
    private List<Fragment> fragments;
    /**
     * Tab index plus one: 1 for the circle tab and 2 for the message tab. It starts at 1 to match
     * the initially selected tab 0.
     */
    private int tabPosition = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        // Binding must come before initView and the tab listener, because both dereference
        // tabLayout, vpViewpager and ivTitleRight.
        ButterKnife.bind(this, view);
        EventBus.getInstance().getNetworkBus().register(this);
        context = getActivity();

        initView();

        // This listener moves the pager to the selected tab's index itself, so the tab and the
        // page stay in step.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The circle tab shows the compose icon; the message tab hides it, because onClick
                // only handles composing.
                if (tab.getPosition() == 0) {
                    tabPosition = 1;
                    ivTitleRight.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    // messageFragment is created in initView, which runs before this listener
                    // exists, so it is never null here.
                    messageFragment.refresh();
                    tabPosition = 2;
                    // Writing 2 marks messages as seen; show() changes dot visibility only when
                    // this preference is 1.
                    PreferenceUtils.setPrefInt(context, "msg", 2);
                    notifyHideRound();
                    ivTitleRight.setVisibility(View.INVISIBLE);
                }
                vpViewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    /**
     * 刷新数据
     */
    public void refreshTravel() {
        // circlelFragment is assigned only in initView, so calling this before onCreateView throws
        // a NullPointerException.
        circlelFragment.refreshMe();
    }

    public void showPageOne() {
        vpViewpager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        show();
        MobclickAgent.onPageStart("FriendFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendFragment");
    }

    @OnClick({R.id.iv_firend_circle})
    public void onClick(View view) {
        // Any click from a logged-out user opens the login screen, whichever view was tapped.
        if (!SettingValues.getInstance().isLogin) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            switch (view.getId()) {
                //点把那个发出去编辑按钮
                case R.id.iv_firend_circle:
                    startActivityForResult(new Intent(getActivity(), SendFCircleActivity.class), 1);
                    break;
            }
        }
    }

    /**
     * Sets the message-polling flag and creates both pages in the same order as titles, so page i
     * is labelled titles[i]. It then connects adapter, pager and tabs. The adapter gets the
     * activity's fragment manager, so the pages are managed at activity level rather than as
     * children of this fragment.
     */
    private void initView() {
        //判断是否需要开启轮询成员消息
        ConstantValues.isStartMesgP = true;
        fragments = new ArrayList<Fragment>();
        circlelFragment = new CirclelFragment();
        messageFragment = new MessageFragment();
        //向ViewPager
        fragments.add(circlelFragment);
        fragments.add(messageFragment);

        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        //初始化适配器
        circleAdapter = new CircleAdapter(getActivity().getSupportFragmentManager(), context, fragments, titles);
        //加载ViewPager
        vpViewpager.setAdapter(circleAdapter);
        //TabLayout 加载viewPager
        tabLayout.setupWithViewPager(vpViewpager);
    }

    /**
     * Example: with preference 1, tabPosition 2 and selectNum 3, both dots are hidden. With
     * preference 1 and any other state, both are shown. With any other preference value, including
     * the default 2, visibility is left unchanged.
     */
    public void show() {
        //当前tab聊天列表，并且选中消息列表
        if (PreferenceUtils.getPrefInt(context, "msg", 2) == 1 && tabPosition == 2 && ((MainActivity) getActivity()).selectNum == 3) {
            tvRound.setVisibility(View.INVISIBLE);
            ((MainActivity) getActivity()).tvRoundMsg.setVisibility(View.INVISIBLE);
        } else if (PreferenceUtils.getPrefInt(context, "msg", 2) == 1) {
            tvRound.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).tvRoundMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the local dot and leaves the activity-side dot to MainActivity.hideMsgRound.
     */
    public void notifyHideRound() {
        tvRound.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).hideMsgRound();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; unregistering here pairs with the register call
        // in onCreateView.
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }
}
