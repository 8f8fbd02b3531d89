/*
 * Shows messages for the user id kept in SettingValues in a vertical, paged list with
 * pull-to-refresh at top and bottom, and opens NewsDetailActivity for a tapped row. onCreate binds
 * the views, styles the title and builds the refresh layout and adapter before the first netWork
 * call, because that call's callback writes into mListData and notifies mMineMessageAdapter. A top
 * pull resets pageIndex to 1 and empties the list; a bottom pull asks for the next page and
 * appends it.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.MineMessageAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.MeMsgEntity;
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

public class MineMessageActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, MineMessageAdapter.OnItemClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    private Context context;
    @Bind(R.id.define_bga_recycler)
    RecyclerView defineBgaRecycler;
    @Bind(R.id.swipe_refresh)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.top_view)
    LinearLayout topView;
    /**
     * Ten rows are asked for per request; pageIndex is the 1-based page sent with it, changed only
     * by onRefresh and by the rollback in onError.
     */
    private Integer pageSize = 10;
    private Integer pageIndex = 1;
    /**
     * Holds the rows of every page loaded so far, in arrival order; the position handed to
     * onItemeClick indexes into it.
     */
    private List<MeMsgEntity.RowsEntity> mListData = new ArrayList<>();
    private int DATASIZE = 10;
    /**
     * Null until setRecyclerView runs, so onCreate must create it before netWork, whose callback
     * calls notifyDataSetChanged on it.
     */
    private MineMessageAdapter mMineMessageAdapter = null;
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Views must be bound before initSwipeRefresh and setRecyclerView, which use the bound
        // fields.
        ButterKnife.bind(this);
        this.context = this;
        initTitle();
        this.initSwipeRefresh();
        setRecyclerView();

        // Only the first load shows this progress dialog; later loads start from onRefresh.
        DialogUtil.getInstance().showProgressD(context);
        netWork();
    }

    public void initSwipeRefresh() {
        swipyRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Both top and bottom pulls come back to onRefresh, which tells them apart by direction.
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The title views are looked up by id here, not bound, then given a green right label, a white
     * bar and dark centre text.
     */
    private void initTitle(){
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
        mMineMessageAdapter = new MineMessageAdapter(context, mListData);
        defineBgaRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        defineBgaRecycler.setAdapter(mMineMessageAdapter);
        mMineMessageAdapter.setOnItemClickListener(this);
    }

    private void netWork() {
        // Each request sends the user id with the current page; after two bottom pulls from the
        // start it asks for page 3 of 10 rows.
        Call<MeMsgEntity> meMsgEntityCall = ServiceFactory.getLoginApiService(MineMessageActivity.this).requestMeMsg(SettingValues.getInstance().getUserEntity().getId(), pageIndex, pageSize);
        meMsgEntityCall.enqueue(new RetrofitBaseCallback<MeMsgEntity>() {
            @Override
            protected void onSuccess(MeMsgEntity meMsgEntity) {
                // The spinner is stopped first, whether or not the server reports success.
                swipyRefreshLayout.setRefreshing(false);
                if (meMsgEntity.isSuccess()) {
                    if (meMsgEntity.getRows() != null) {
                        // Rows are appended, so pages build up; a top pull has already cleared the
                        // list before its request.
                        mListData.addAll(meMsgEntity.getRows());
                    }
                    mMineMessageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Log.i("mine", "=======error==" + t);
                swipyRefreshLayout.setRefreshing(false);
                // Only a bottom pull leaves pageIndex above 1; the failed page is asked for again.
                if (pageIndex > 1) pageIndex = pageIndex - 1;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                Log.i("mine", "=======Throwable==" + t);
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
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageIndex = 1;
            mListData.clear();
            mMineMessageAdapter.notifyDataSetChanged();
            netWork();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // The page number advances before the request and is rolled back if the request
            // fails.
            pageIndex = pageIndex + 1;
            netWork();
        }
    }

    @Override
    public void onItemeClick(int position) {
        Intent in = new Intent(context, NewsDetailActivity.class);
        in.putExtra("id", mListData.get(position).getId());
        in.putExtra("page", 1);
        int type = mListData.get(position).getItypeNum();
        // Type 9 is passed on as Integer.MAX_VALUE; any other type, say 3, is passed unchanged.
        // The page extra is always 1.
        if(type==9){
            type=Integer.MAX_VALUE;
        }
        in.putExtra("type", type);
        startActivity(in);
    }
}
