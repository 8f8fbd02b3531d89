/*
 * Shows a list of candidate receivers fetched from the server, lets the user tick them, and
 * returns the picks to the caller as activity result extras. onCreate reads type, receiveType and
 * any earlier picks from the extras, builds the adapter over the shared rows and idList, and then
 * requests candidates; the reply refills rows in place. The adapter reports each tick through
 * onCheckBoxClick, which keeps nameList, idList and photoList aligned by index. The confirm button
 * packs those lists into the result. For type 4 at most one pick is kept.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.adapters.TourGuideAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.AddTourGuideEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 选择接团方：type 1 内部发团、2 外部发团、3 绑定游客、4 方案选一个导游。
 * receiveType 1 列旅行社，2 列导游。确定后返回 "namelist"、"idList"，type 4 另有 "photo"（导游手机号 user_name）。
 */
public class AddTourGuideActivity extends BaseActivity implements TourGuideAdapter.OnClickListener, View.OnClickListener {

    private Context context;
    private ListView lvTourGuide;
    private TourGuideAdapter tourGuideAdapter;
    /**
     * The adapter is built over this same list object, so requestNetwork clears and refills it in
     * place rather than reassigning it; otherwise notifyDataSetChanged would show stale rows.
     */
    private List<AddTourGuideEntity.RowsEntity> rows = new ArrayList<>();

    private int type;
    private int receiveType;
    // 已选的名称和 id，同一下标是同一个人；手机号只在 type 4 时记录
    private ArrayList<String> nameList = new ArrayList<>();
    /**
     * Handed to the adapter in onCreate as well, so it is only ever changed in place and never
     * replaced.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Starts empty even when earlier picks are passed in. Because a type-4 tick clears all three
     * lists first, they line up again after the first tick.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tourguide);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        LinearLayout topView = findViewById(R.id.top_view);
        setImmerseStatue(topView);

        Bundle bundle = getIntent().getExtras();
        // The caller must start this page with extras. Without them bundle is null and this line
        // throws. A missing "type" reads as 0, which matches none of the type-4 branches.
        type = bundle.getInt("type");
        // 方案只选导游，DetailingThemeActivity 不传 receiveType
        receiveType = bundle.getInt("receiveType", 2);
        // Copies the earlier selection so that confirming without changes returns it unchanged.
        // The caller must pass idList and nameList in matching order, since index i of one is
        // paired with index i of the other.
        if (bundle.getIntegerArrayList("idList") != null) {
            idList.addAll(bundle.getIntegerArrayList("idList"));
        }
        if (bundle.getStringArrayList("nameList") != null) {
            nameList.addAll(bundle.getStringArrayList("nameList"));
        }

        initTitle();
        lvTourGuide = findViewById(R.id.lv_tour_guide);
        // The activity itself is the adapter's listener, so checkbox taps arrive in
        // onCheckBoxClick. idList is passed so the adapter can see the current picks.
        tourGuideAdapter = new TourGuideAdapter(rows, context, this, type, receiveType, idList);
        lvTourGuide.setAdapter(tourGuideAdapter);
        // Called after the adapter is attached, so the reply can notify it straight away.
        requestNetwork();
    }

    private void initTitle() {
        TextView tvSave = findViewById(R.id.tv_right_title);
        RelativeLayout rlTitile = findViewById(R.id.rl_title);
        TextView tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setText("确定");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
        tvCenter.setText(receiveType == 1 ? "选择旅行社" : "选择导游");
        tvSave.setOnClickListener(this);
        findViewById(R.id.iv_left_title).setOnClickListener(this);
    }

    /**
     * 候选名单
     */
    private void requestNetwork() {
        showProgress(true);
        // Sends the session id, receiveType and type, followed by four empty strings.
        Call<AddTourGuideEntity> call = ServiceFactory.getCommonApiService(context).getTourFriend(
                SettingValues.getInstance().getSessionId(), receiveType, type, "", "", "", "");
        call.enqueue(new RetrofitBaseCallback<AddTourGuideEntity>() {
            @Override
            protected void onSuccess(AddTourGuideEntity addTourGuideEntity) {
                showProgress(false);
                // On a failed result or a null row list, the previous rows stay on screen and only
                // the server's message is toasted.
                if (addTourGuideEntity.isSuccess() && addTourGuideEntity.getRows() != null) {
                    rows.clear();
                    rows.addAll(addTourGuideEntity.getRows());
                    tourGuideAdapter.notifyDataSetChanged();
                } else {
                    showToastMsgShort(addTourGuideEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showProgress(false);
                showToastMsgShort("请求失败");
            }
        });
    }

    @Override
    public void onCheckBoxClick(String name, Integer id, boolean isChecked, String imId) {
        // indexOf compares with equals, so boxed ids match by value. The result is -1 when this id
        // is not yet picked.
        int index = idList.indexOf(id);
        if (isChecked) {
            // 方案只能选一个导游
            if (type == 4) {
                // Clearing all three lists and forcing index to -1 makes each tick replace the
                // previous pick. For example, picking id 5 and then id 8 leaves only 8. Unticking
                // 8 afterwards leaves the lists empty.
                nameList.clear();
                idList.clear();
                photoList.clear();
                index = -1;
            }
            // For multi-pick types this guard keeps an id from being added twice if its box
            // reports checked again.
            if (index < 0) {
                nameList.add(name);
                idList.add(id);
                if (type == 4) {
                    photoList.add(imId);
                }
            }
        } else if (index >= 0) {
            // index is a primitive int, so ArrayList<Integer>.remove(int) removes by position, not
            // by value. This keeps the three lists aligned.
            nameList.remove(index);
            idList.remove(index);
            if (type == 4) {
                photoList.remove(index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                // Finishing without setResult leaves the result as cancelled with no data, so the
                // caller keeps its old selection.
                finish();
                break;
            case R.id.tv_right_title:
                Intent data = new Intent();
                // The name key is the lower-case "namelist", unlike "idList" and "nameList" on the
                // way in, and the caller must read it with exactly this spelling.
                data.putStringArrayListExtra("namelist", nameList);
                data.putIntegerArrayListExtra("idList", idList);
                if (type == 4) {
                    data.putStringArrayListExtra("photo", photoList);
                }
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
