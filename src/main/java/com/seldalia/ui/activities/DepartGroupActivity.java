/*
 * Screen for sending a tour group to a travel agency or tour guide, or binding tourists, chosen by
 * the type extra. The user picks a receiver kind in rgState, taps the add row to open
 * AddTourGuideActivity with the current selection, and gets back parallel name and id lists that
 * fill the ListView. Commit joins the ids and calls requestBindTour; on success it finishes, and
 * for types 1 and 2 also opens MainActivity and posts a GroupEvent. Changing the receiver kind or
 * deleting a row keeps the two lists in step.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.adapters.DepartAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.events.GroupEvent;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.utils.EventBus;

import java.util.ArrayList;

import retrofit2.Call;

public class DepartGroupActivity extends BaseActivity implements DepartAdapter.OnImgClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_center_title)
    TextView tvCenter;
    @Bind(R.id.rb_travel)
    RadioButton rbTravel;
    @Bind(R.id.rb_tour_guide)
    RadioButton rbTourGuide;
    @Bind(R.id.lv_tour_guide)
    ListView lvTourGuide;
    @Bind(R.id.bn_commit)
    Button bnCommit;
    @Bind(R.id.et_require)
    EditText etRequire;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ll_repart)
    LinearLayout llRepart;
    @Bind(R.id.rg_state)
    RadioGroup rgState;
    /**
     * Holds the type extra: 1 titles the screen as an internal group send, 2 as an external one, 3
     * as binding tourists; -1 only until initData runs.
     */
    Integer type = -1;
    private DepartAdapter departAdapter;
    /**
     * nameList and idList are parallel: the name at index i belongs to the id at index i, and the
     * adapter shows nameList.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Parsed from the tag of the checked radio button when the add row is tapped; -1 means none
     * was found, and it keeps its last value otherwise.
     */
    private Integer tag = -1;
    private int tour_id;
    /**
     * 1 after rb_travel is checked, 2 after rb_tour_guide, -1 before any choice.
     */
    private int receiveType = -1;
    private Context context;
    /**
     * Overwritten in initData; Bundle.getInt returns 0 when the key is missing.
     */
    private Integer userType = 3;
    private static final int REQUEST_RESULT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_depart);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        EventBus.getInstance().getNetworkBus().register(this);
        context = this;

        rlTitle.setBackgroundColor(getResources().getColor(R.color.color_title_white));
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));

        departAdapter = new DepartAdapter(nameList, context, this);
        lvTourGuide.setAdapter(departAdapter);
        // initData must run before initLayout, since the title depends on the type read from the
        // extras.
        initData();
        initLayout(type);

        rgState.setOnCheckedChangeListener(this);
    }

    public void requestNetwork() {
        // Join the selected ids into a comma-separated list
        StringBuffer sb = new StringBuffer();
        String ids = "";
        for (int i = 0; i < idList.size(); i++) {
            sb.append(String.valueOf(idList.get(i)) + ",");
        }

        // Strips the trailing comma: ids 4 and 7 build "4,7," and become "4,7". With no ids, ids
        // stays empty, though onClick only calls this when the list is not empty.
        if (idList.size() > 0) {
            ids = sb.subSequence(0, sb.length() - 1).toString();
        }

        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestBindTour(SettingValues.getInstance().getSessionId(), tour_id, ids, etRequire.getText().toString(), SettingValues.getInstance().getUserEntity().getId());
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                if (verificaitonEntity.isSuccess()) {
                    showToastMsgShort("操作成功!");
                    // Type 3 only finishes; types 1 and 2 also open MainActivity and post a
                    // GroupEvent carrying userType.
                    if (type != 3) {
                        openActivity(MainActivity.class);
                        EventBus.getInstance().getNetworkBus().post(new GroupEvent(true, userType, 1));
                    }
                    finish();
                }
            }
        });

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing type reads as 0, which matches no case in initLayout, so the title is left as
        // in the layout.
        type = bundle.getInt("type");
        tour_id = bundle.getInt("tour_id");
        userType = bundle.getInt("userType");
    }

    private void initLayout(Integer type) {
        switch (type) {
            case 1:
                tvCenter.setText("内部发团");
                break;
            case 2:
                tvCenter.setText("外部发团");
                break;
            case 3:
                // Type 3 hides the receiver picker, which is why the add row lets type 3 through
                // with tag still -1.
                llRepart.setVisibility(View.GONE);
                tvCenter.setText("绑定游客");
                break;
        }
    }

    @OnClick({R.id.bn_commit, R.id.rl_add, R.id.iv_left_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bn_commit:
                if (idList.size() > 0) {
                    requestNetwork();
                } else {
                    showToastMsgShort("请选择一个旅行社或者导游!");
                }
                break;
            case R.id.rl_add:
                // Radio buttons in one group allow one check, so at most one tag is taken; its tag
                // text must parse as an integer or parseInt throws.
                for (int i = 0; i < rgState.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rgState.getChildAt(i);
                    if (rb.isChecked()) {
                        tag = Integer.parseInt(rb.getTag().toString());
                    }
                }
                // Types 1 and 2 need a receiver chosen first; type 3 skips this check.
                if (tag == -1 && type != 3) {
                    showToastMsgShort("请选择接团方");
                } else {
                    if (type == 1 || type == 2) {
                        Intent intent = new Intent(this, AddTourGuideActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        bundle.putInt("state", tag);
                        bundle.putInt("receiveType", receiveType);
                        bundle.putIntegerArrayList("idList", idList);
                        bundle.putStringArrayList("nameList", nameList);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_RESULT);
                    } else if (type == 3) {
                        // For type 3 receiveType is fixed at 2 rather than read from the hidden
                        // radio group.
                        Intent intent = new Intent(this, AddTourGuideActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        bundle.putInt("state", tag);
                        bundle.putInt("receiveType", 2);
                        bundle.putIntegerArrayList("idList", idList);
                        bundle.putStringArrayList("nameList", nameList);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_RESULT);
                    }
                }
                break;
            case R.id.iv_left_title:
                finish();
                break;
        }

    }

    @Override
    public void onDelListener(int position) {
        // position is an int, so remove(int) deletes by index, not by value from the Integer list,
        // and both lists lose the same row.
        nameList.remove(position);
        idList.remove(position);
        departAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned lists replace the current ones rather than being appended, so the selection
        // made in AddTourGuideActivity becomes the whole list.
        if (requestCode == REQUEST_RESULT && resultCode == RESULT_OK) {
            if (nameList.size() > 0) {
                nameList.clear();
                idList.clear();
            }

            nameList.addAll(data.getStringArrayListExtra("namelist"));
            idList.addAll(data.getIntegerArrayListExtra("idList"));
            departAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Switching receiver kind clears both lists, so ids of one kind are never sent with the
        // other kind selected.
        switch (id) {
            case R.id.rb_travel:
                receiveType = 1;
                idList.clear();
                nameList.clear();
                departAdapter.notifyDataSetChanged();
                break;
            case R.id.rb_tour_guide:
                receiveType = 2;
                idList.clear();
                nameList.clear();
                departAdapter.notifyDataSetChanged();
                break;
        }
    }
}
