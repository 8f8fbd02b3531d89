/*
 * Shows a paged list of pending friend entries fetched with the session id, with pull-to-refresh
 * at both ends, and lets the user delete or accept entries. netWork fetches page pageIndex of
 * pageSize rows and appends it to mListData; row button taps reach onClick(View, int, int), which
 * calls netWorkDeal, and any reply that reaches its onSuccess reloads from page 1 through
 * onRefresh(TOP). The right title button opens AddFriendActivity and the back button closes the
 * screen. Callbacks test swipyRefreshLayout for null because onDestroy unbinds the views while a
 * request may still be under way.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.FriendAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.DealWaitEntity;
import com.seldalia.entities.NewFriendsEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.AdvanceDecoration;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.ListItemClickHelp;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewFriendActivity extends BaseActivity implements ListItemClickHelp, SwipyRefreshLayout.OnRefreshListener {

    Context context;
    @Bind(R.id.define_bga_recycler)
    RecyclerView defineBgaRecycler;
    @Bind(R.id.swipe_refresh)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.top_view)
    LinearLayout topView;
    /**
     * Created in setRecyclerView with this activity as its click helper; netWork's callback and
     * onRefresh use it, so it must exist before the first request.
     */
    private FriendAdapter mFriendAdapter;
    TextView tvSave;
    private Integer pageSize = 10;
    private Integer pageIndex = 1;
    /**
     * Rows from every loaded page in arrival order; the position passed to onClick(View, int, int)
     * indexes this list.
     */
    private List<NewFriendsEntity.RowsEntity> mListData = new ArrayList<>();
    RelativeLayout rlTitile;
    TextView tvCenter;
    /**
     * Holds the add button of the last row whose add button was tapped; set only in onClick(View,
     * int, int).
     */
    TextView tvAgain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Runs after bind because it is handed the bound topView.
        this.setImmerseStatue(this.topView);
        context = this;
        initTitle();
        this.initSwipeRefresh();
        setRecyclerView();
        // Only the first load shows this progress dialog; refreshes start from onRefresh.
        DialogUtil.getInstance().showProgressD(this.context);
        netWork();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initSwipeRefresh() {
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    private void initTitle(){
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);

        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @OnClick({R.id.iv_left_title, R.id.tv_right_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                openActivity(AddFriendActivity.class);
                break;
        }
    }

    private void netWork() {
        // Sends the session id with the current page; after one bottom pull from the start this
        // asks for page 2 of 10 rows.
        Call<NewFriendsEntity> newFriendsEntityCall = ServiceFactory.getCommonApiService(this).getWaitDeal(SettingValues.getInstance().getSessionId(), pageIndex, pageSize);
        newFriendsEntityCall.enqueue(new RetrofitBaseCallback<NewFriendsEntity>() {
            @Override
            protected void onSuccess(NewFriendsEntity newFriendsEntity) {
                // After onDestroy unbinds, this field is null and a late reply is dropped without
                // touching the list or adapter.
                if (swipyRefreshLayout == null) return;
                swipyRefreshLayout.setRefreshing(false);
                // Rows are added only for a successful, non-empty page, yet the adapter is
                // notified in every case that gets past the null check.
                if (newFriendsEntity.isSuccess() && newFriendsEntity.getRows() != null
                        && newFriendsEntity.getRows().size() > 0) {
                    mListData.addAll(newFriendsEntity.getRows());
                }
                mFriendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (swipyRefreshLayout == null) return;
                swipyRefreshLayout.setRefreshing(false);
                // Only a load-more leaves pageIndex above 1; the failed page is asked for again
                // on the next one.
                if (pageIndex > 1) pageIndex = pageIndex - 1;
            }
        });
    }

    /**
     * Callers pass status 3 for delete and 2 for accept. from_id is taken from the same row.
     */
    private void netWorkDeal(int id_, int status, Integer from_id) {
        // The row's id, the chosen status and the row's from_id go with the session id.
        Call<DealWaitEntity> dealWaitEntityCall = ServiceFactory.getCommonApiService(this).dealWait(SettingValues.getInstance().getSessionId(), id_, status, from_id);
        dealWaitEntityCall.enqueue(new RetrofitBaseCallback<DealWaitEntity>() {
            @Override
            protected void onSuccess(DealWaitEntity dealWaitEntity) {
                // Same guard as in netWork: a reply that arrives after onDestroy does nothing.
                if (swipyRefreshLayout == null) return;
                if (dealWaitEntity.isSuccess()) {
                    // The dialog shows only on success.
                    DialogUtil.initHiddenAddSuccessDialog(context);
                }
                // The list is fetched again from page 1 once the deal is answered, as a top pull.
                onRefresh(SwipyRefreshLayoutDirection.TOP);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    private void setRecyclerView() {
        // Passing this as the click helper routes taps on a row's buttons to onClick(View, int,
        // int).
        mFriendAdapter = new FriendAdapter(context, mListData, this);
        defineBgaRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        defineBgaRecycler.addItemDecoration(new AdvanceDecoration(context, 1));
        defineBgaRecycler.setAdapter(mFriendAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields, which the null checks in both callbacks rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View item, int position, int which) {
        switch (which) {
            case R.id.bt_delete:
                netWorkDeal(mListData.get(position).getId(), 3, mListData.get(position).getFrom_id());
                break;
            case R.id.tv_add:
                tvAgain = item.findViewById(R.id.tv_add);
                // A row with status 1 is accepted by sending status 2; a row with status 2 gets
                // its add button made unclickable with no request; any other status does nothing.
                if (mListData.get(position).getIstatusNum() == 1) {
                    netWorkDeal(mListData.get(position).getId(), 2, mListData.get(position).getFrom_id());
                } else  if (mListData.get(position).getIstatusNum()==2){
                    tvAgain.setClickable(false);
                    tvAgain.setFocusableInTouchMode(false);
                }
                break;
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Starting over: with three pages (30 rows) loaded, a top pull empties the list, shows
            // it empty at once and asks for page 1 again.
            pageIndex = 1;
            mListData.clear();
            mFriendAdapter.notifyDataSetChanged();
            netWork();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // The page advances before the request; onError rolls it back by one if the request
            // fails.
            pageIndex = pageIndex + 1;
            netWork();
        }
    }
}
