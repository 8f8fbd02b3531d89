/*
 * Collects a refinement plan for a tour and posts it to the server. The plan holds a guide, the
 * guide's phone, a driver name, the driver's phone and the plan text. onCreate binds the views and
 * reads tour_id from the launching intent. The add-guide button opens AddTourGuideActivity for a
 * result, and onActivityResult fills three parallel lists and copies the first guide into the
 * form. The confirm button runs requestNetwork, which sends only when every field is filled. A
 * successful reply closes the activity.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DetailingThemeActivity extends BaseActivity {

    private Context context;
    /**
     * nameList, idList and photoList are parallel. Index i of each describes the same guide
     * returned by the picker. Each new result replaces all three lists.
     */
    private List<String> nameList = new ArrayList<>();
    private List<Integer> idList = new ArrayList<>();
    private List<String> photoList = new ArrayList<>();
    private Integer tour_id;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so results
     * from other launches are ignored.
     */
    private static final Integer SEND_OK = 1000;

    @Bind(R.id.tv_input_name)
    TextView tvInputName;
    @Bind(R.id.et_call_photo)
    EditText etCallPhoto;
    @Bind(R.id.et_driver_name)
    EditText etDriverName;
    @Bind(R.id.et_call_photo2)
    EditText etCallPhoto2;
    @Bind(R.id.et_content)
    EditText etContent;

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_center_title)
    TextView tvCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detailing);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        context = this;
        // The launching intent must carry extras. A missing tour_id key reads as 0.
        tour_id = getIntent().getExtras().getInt("tour_id");
        rlTitle.setBackgroundColor(getResources().getColor(R.color.color_title_white));
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    public void requestNetwork(){
        // Fields are checked top to bottom and only the first empty one is reported. For example,
        // with the guide filled but the driver name empty, the toast asks for the driver name and
        // nothing is sent.
        if(tvInputName.getText().toString().length() <= 0){
            showToastMsgShort("请选择导游姓名!");
        }else if(etCallPhoto.getText().toString().length() <= 0){
            showToastMsgShort("请输入导游手机号!");
        }else if(etDriverName.getText().toString().length() <= 0){
            showToastMsgShort("请输入司机姓名!");
        }else if(etCallPhoto2.getText().toString().length() <= 0){
            showToastMsgShort("请输入司机手机号!");
        }else if(etContent.getText().toString().length() <= 0){
            showToastMsgShort("请填写详细方案!");
        }else {
            // The guide id is idList.get(0), so sending relies on onActivityResult having filled
            // the list. tvInputName shows the name at that same index.
            Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestRefinementScheme(idList.get(0),etCallPhoto.getText().toString(),
                    etDriverName.getText().toString(),etCallPhoto2.getText().toString(),etContent.getText().toString(),tour_id);
            call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
                @Override
                protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                    // The server message is shown for every reply. Only a successful one adds a
                    // second toast and closes the screen.
                    showToastMsgShort(verificaitonEntity.getMsg());
                    if(verificaitonEntity.isSuccess()){
                        showToastMsgShort("操作成功!");
                        finish();
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_left_title, R.id.iv_add_tg,R.id.bn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.iv_add_tg:
                Intent intent = new Intent(this, AddTourGuideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                intent.putExtras(bundle);
                // The picker's result comes back to onActivityResult under SEND_OK.
                startActivityForResult(intent, SEND_OK);
                break;
            case R.id.bn_confirm:
                requestNetwork();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_OK && resultCode == RESULT_OK) {
            // Clearing first keeps the lists from piling up entries across repeated picks.
            if (nameList.size() > 0) {
                nameList.clear();
                idList.clear();
                photoList.clear();
            }
            nameList.addAll(data.getStringArrayListExtra("namelist"));
            idList.addAll(data.getIntegerArrayListExtra("idList"));
            photoList.addAll(data.getStringArrayListExtra("photo"));
            // Only the first returned guide is shown, filling the name and the guide phone field.
            if (nameList.size() > 0) {
                tvInputName.setText(nameList.get(0));
                etCallPhoto.setText(photoList.get(0));
            }

        }
    }
}
