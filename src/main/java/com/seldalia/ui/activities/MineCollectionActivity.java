/*
 * Pages through saved items from the server into a vertical list with pull-to-refresh at both
 * ends. pageIndex and pageSize are shared between netWork and onRefresh: a top pull resets to page
 * 1 and clears the adapter, and a bottom pull moves to the next page. netWork appends each
 * successful page and rolls the index back on error. Tapping a row opens NewsDetailActivity with
 * the row's coll_id and a type taken from its itype.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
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
import com.seldalia.adapters.MineCollectionAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.MineCollectionEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.TitleView;
import com.utils.refresh.SwipyRefreshLayout;
import com.utils.refresh.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的收藏
 */
public class MineCollectionActivity extends BaseActivity implements MineCollectionAdapter.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Context context;
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.define_bga_recycler)
    RecyclerView defineBgaRecycler;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.top_view)
    LinearLayout topView;
    @Bind(R.id.swipe_refresh)
    SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Pages are 1-based and ten rows long; pageIndex is the page netWork will ask for next.
     */
    private Integer pageSize = 10;
    private Integer pageIndex = 1;

    /**
     * mListData is the list handed to the adapter; onItemeClick reads rows from it by position.
     */
    private List<MineCollectionEntity.RowsEntity> mListData = new ArrayList<>();
    private MineCollectionAdapter mMineCollectionAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        setImmerseStatue(topView);
        context = this;
        initTitle();
        initSwipeRefresh();
        // The adapter must exist before netWork runs, because the success callback calls
        // addMoreItem on it.
        setRecyclerView();
        DialogUtil.getInstance().showProgressD(context);
        netWork();
    }

    public void initSwipeRefresh() {
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化tilte
     */
    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({R.id.iv_left_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
        }

    }


    private void setRecyclerView() {
        mMineCollectionAdapter = new MineCollectionAdapter(context, mListData, this);
        defineBgaRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        defineBgaRecycler.setAdapter(mMineCollectionAdapter);
    }

    /**
     * 获取数据
     */
    private void netWork() {
        Call<MineCollectionEntity> mineCollectionEntityCall = ServiceFactory.getCommonApiService(this).myCollection(SettingValues.getInstance().getSessionId(), pageIndex, pageSize);
        mineCollectionEntityCall.enqueue(new RetrofitBaseCallback<MineCollectionEntity>() {
            @Override
            protected void onSuccess(MineCollectionEntity mineCollectionEntity) {
                // The spinner stops on every answer, but rows are added only when isSuccess holds.
                // An unsuccessful answer adds nothing and keeps pageIndex where it is.
                swipyRefreshLayout.setRefreshing(false);
                if (mineCollectionEntity.isSuccess()) {
                    mMineCollectionAdapter.addMoreItem(mineCollectionEntity.getRows());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The spinner is stopped on errors as well, so a failed pull does not leave it
                // running.
                swipyRefreshLayout.setRefreshing(false);
                // Only a bottom pull leaves pageIndex above 1; the failed page is asked for again.
                if (pageIndex > 1) pageIndex = pageIndex - 1;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemeClick(int id, int position) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", mListData.get(position).getColl_id());//收藏id
        int type =  mListData.get(position).getItype();
        // An itype of 9 is sent as Integer.MAX_VALUE; every other itype goes through unchanged.
        if (type == 9){
            type = Integer.MAX_VALUE;
        }
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageIndex = 1;
            // Items are removed before the request so the first page is not appended after stale
            // rows.
            mMineCollectionAdapter.removeAllItem();
            netWork();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // pageIndex advances before the answer arrives; a failed answer rolls it back.
            pageIndex = pageIndex + 1;
            netWork();
        }
    }
}
