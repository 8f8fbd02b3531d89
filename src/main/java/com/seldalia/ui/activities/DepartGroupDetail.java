/*
 * Shows a group's receive list. onCreate binds the views, reads tour_id, state and type from the
 * launching intent, attaches an adapter to a shared list, shows a progress dialog, and then
 * requests the group detail. The response callback appends the returned entries to that same list
 * and tells the adapter to redraw. The search button passes the three intent values on to
 * DetailTravelActivity, and the left title icon closes the screen.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.DepartGroupAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.GroupDetailEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @desc 分组详情页面，展示分组的接收列表
 */

public class DepartGroupDetail extends BaseActivity {

    @Bind(R.id.lv_depart) ListView lvDepart;
    @Bind(R.id.bn_seach) Button bnSeach;
    @Bind(R.id.rl_title) RelativeLayout rlTitle;
    @Bind(R.id.tv_center_title) TextView tvCenter;

    /**
     * The adapter is given this exact list instance, so the callback fills it in place; replacing
     * the list would leave the adapter showing the old one.
     */
    private List<GroupDetailEntity.ReceiveListEntity> receiveListEntity = new ArrayList<>();
    private DepartGroupAdapter adapter;
    private Context context;
    private Integer tour_id;
    private Integer state;
    private Integer type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_group);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This must follow setContentView so the ids resolve, and it must precede
        // initDataAndTitleStyle, which uses rlTitle and tvCenter.
        ButterKnife.bind(this);
        context = this;
        initDataAndTitleStyle();
        adapter = new DepartGroupAdapter(receiveListEntity, context);
        lvDepart.setAdapter(adapter);
        DialogUtil.getInstance().showProgressD(context);
        requestNetwork();

    }

    private void initDataAndTitleStyle() {

        rlTitle.setBackgroundColor(getResources().getColor(R.color.color_title_white));
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));

        // A missing extra falls back to -1, so these boxed fields are never null when they are
        // later unboxed or sent.
        tour_id = getIntent().getIntExtra("tour_id", -1);
        state = getIntent().getIntExtra("state", -1);
        type = getIntent().getIntExtra("type", -1);

    }

    private void requestNetwork() {
        Call<GroupDetailEntity> call = ServiceFactory.getLoginApiService(context)
                .requestGroupDetail(SettingValues.getInstance().getSessionId(), tour_id, state+1);
        call.enqueue(new RetrofitBaseCallback<GroupDetailEntity>() {
            @Override
            protected void onSuccess(GroupDetailEntity entity) {
                // A response that is unsuccessful, or whose list is null or empty, leaves the list
                // and the adapter untouched.
                if(entity.isSuccess()){
                    if(entity.getReceiveList() != null && entity.getReceiveList().size() > 0){
                        // Entries are appended, not swapped in; requestNetwork runs only once,
                        // from onCreate, so the list starts empty.
                        receiveListEntity.addAll(entity.getReceiveList());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_left_title, R.id.bn_seach})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_seach:
                // Forwards the original state, not the incremented value sent to the server.
                startActivity(new Intent(context, DetailTravelActivity.class)
                        .putExtra("tour_id", tour_id).putExtra("state", state).putExtra("type", type));
                break;
            case R.id.iv_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
