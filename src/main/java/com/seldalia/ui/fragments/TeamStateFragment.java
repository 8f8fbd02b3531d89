/*
 * Shows one paged list of depart-group rows for the state and type passed as arguments.
 * onCreateView builds the list, adapter and loading dialog, then starts the first request. Each
 * request fetches one page, appends its rows to the list the adapter was given, and hides the
 * dialog and refresh spinner. Pulling down restarts from page 1 and pulling up asks for the next
 * page; a failed or empty page undoes that step. Tapping an item checks login and user type before
 * opening a detail screen.
 */
package com.seldalia.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldalia.R;
import com.seldalia.adapters.TeamStateAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.DepartGroupEntity;
import com.seldalia.ui.activities.DepartGroupDetail;
import com.seldalia.ui.activities.DetailTravelActivity;
import com.seldalia.ui.activities.IdentityAuthenticateActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.utils.RetrofitCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.SimpleAlert;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TeamStateFragment extends Fragment implements TeamStateAdapter.OnItemClickLisnter, SwipyRefreshLayout.OnRefreshListener {


    private List<String> str;
    private int state, type;
    /**
     * page is the 1-based page number sent with each request, and row is the page size of 10.
     */
    private int page = 1, row = 10;
    private int ok = 100;
    /**
     * Given to the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<DepartGroupEntity.RowsEntity> rows;
    private Context context;
    TeamStateAdapter teamStateAdapter;
    @Bind(R.id.lv_team)
    ListView lvState;
    @Bind(R.id.swipy_refresh)
    SwipyRefreshLayout swipyRefreshLayout;
    private ProgressDialog dialog;

    /**
     * The arguments go in a Bundle so they survive the system recreating the fragment.
     * onCreateView reads them back.
     */
    public static TeamStateFragment InstanceFragment(int state, int type) {
        TeamStateFragment fragment = new TeamStateFragment();
        Bundle arg = new Bundle();
        arg.putInt("state", state);
        arg.putInt("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    /**
     * 初始化加载
     */
    public void initSwipeRefresh() {
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_team_state, container, false);
        ButterKnife.bind(this, v);
        // getArguments is used without a null check, so the fragment must be created through
        // InstanceFragment.
        state = getArguments().getInt("state");
        type = getArguments().getInt("type");
        rows = new ArrayList<>();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.loading));
         /*处理数据*/

        teamStateAdapter = new TeamStateAdapter(context, rows, type, state, this);
        lvState.setAdapter(teamStateAdapter);

        // The dialog shows before the first request, and either callback hides it.
        initSwipeRefresh();
        showDialog(true);
        requestNetwork();


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestNetwork() {
        // City is read from settings only when there is no session; with a session it stays empty.
        String city = "";
        if (SettingValues.getInstance().getSessionId() == null || SettingValues.getInstance().getSessionId().equals(""))
            city = SettingValues.getInstance().getCity(); //用户所在位置

        // A missing or empty city falls back to 北京市, so every request made with a session uses it.
        if (city == null || city.length() <= 0)
            city = "北京市";

        // The state is sent as state + 1, so a fragment made with state 0 requests state 1. The
        // two other string parameters are sent empty.
        Call<DepartGroupEntity> call = ServiceFactory.getLoginApiService(context).requestDepartGroup(SettingValues.getInstance().getSessionId(), state + 1, "", page, row, "", city);
        call.enqueue(new RetrofitCallback<DepartGroupEntity>() {

            @Override
            protected void onSuccess(final DepartGroupEntity departGroupEntity) {
                showDialog(false);
                // The view may already be unbound when the response arrives, and unbinding sets
                // this field to null, hence the check.
                if (swipyRefreshLayout != null)
                    swipyRefreshLayout.setRefreshing(false);

                if (departGroupEntity.isSuccess()) {
                    // Pages are appended. A null or empty page leaves the list unchanged, and page
                    // goes back, so the next pull-up asks for the same page again.
                    if (departGroupEntity.getRows() != null && departGroupEntity.getRows().size() > 0) {
                        rows.addAll(departGroupEntity.getRows());
                        teamStateAdapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;
                    }
                } else if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // After a failure, page is rolled back, so the next pull-up asks for the same
                // page again.
                super.onFailure(call, t);
                showDialog(false);
                if (swipyRefreshLayout != null)
                    swipyRefreshLayout.setRefreshing(false);
                if (page > 1)
                    page--;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a loading dialog that is still open when the view goes away.
        showDialog(false);
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int tour_id, int state, int type) {
        // A user who is not logged in gets a login prompt, and a type-3 user gets an identity
        // prompt. Others open a detail screen chosen by the item's state: 1 opens
        // DepartGroupDetail, anything else DetailTravelActivity. The state and type parameters
        // come from the clicked item and shadow the fields.
        if (!SettingValues.getInstance().isLogin) {
            //提示登入
            toLogin();
        } else {
            if (SettingValues.getInstance().getUserEntity().getItypeNum() == 3) {
                //判断散客认证状态
                checkVerification();
            } else {
                //进入详情
                Log.i("omItemClick", "========state:" + state);
                if (state == 1) {
                    startActivity(new Intent(getContext(), DepartGroupDetail.class).putExtra("tour_id", tour_id).putExtra("state", state).putExtra("type", type));
                }else {
                    startActivity(new Intent(getContext(), DetailTravelActivity.class).putExtra("tour_id", tour_id).putExtra("state", state).putExtra("type", type));
                }
            }
        }
    }

    /**
     * *提示认证
     */
    public void checkVerification() {
        // Confirm opens the identity screen; both buttons dismiss the dialog.
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("你还未认证身份,是否跳转到认证身份页面?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(getActivity(), IdentityAuthenticateActivity.class));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 转入登入
     */
    public void toLogin() {
        // Confirm opens the login screen; both buttons dismiss the dialog.
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("请先登录!");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(getActivity(), LoginActivity.class));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling down resets to page 1 and empties the list before refetching, so the new first
        // page is not appended to old rows. Pulling up increments page, and the callbacks undo
        // that on failure or empty data. For example, on page 2 a failed pull-up moves page to 3
        // and then back to 2.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            rows.clear();
            teamStateAdapter.notifyDataSetChanged();
            requestNetwork();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            page++;
            requestNetwork();
        }
    }

    /**
     * 加载进度框
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            // The isShowing check makes a second show call do nothing while the dialog is already
            // up.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
