/*
 * Shows four check boxes whose labels and ids come from one network request, and returns the
 * checked labels and their ids to the caller on confirm. onCreate binds the views and starts
 * netWork, and a successful response writes labels into the boxes and ids into strAId to strDId.
 * Each box click stores or clears its label in strA to strD. Confirm joins the non-empty labels in
 * the fixed order one, two, three, four, together with their ids. Cancel and any touch that no
 * view consumes close the screen without calling setResult.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.PhsysEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;

import retrofit2.Call;

public class SelectorBusinessActivity extends BaseActivity {
    @Bind(R.id.cb_four)
    CheckBox cbFour;
    @Bind(R.id.tv_comfirm)
    TextView tvComfirm;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.cb_one)
    CheckBox cbOne;
    @Bind(R.id.cb_three)
    CheckBox cbThree;
    @Bind(R.id.cb_two)
    CheckBox cbTwo;
    @Bind(R.id.top_view)
    LinearLayout topView;
    private Context context;
    private Intent intent;

    // 已选主营业务名称
    private String strA = "";
    /**
     * Like strA, strB to strD hold their box's label while it is checked and the empty string
     * otherwise; confirm treats the empty string as not selected.
     */
    private String strB = "";
    private String strC = "";
    private String strD = "";

    // 主营业务名称Id
    private String strAId = "";
    /**
     * Like strAId, these stay empty until a successful response fills them, in the same index
     * order as the box labels.
     */
    private String strBId = "";
    private String strCId = "";
    private String strDId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_selector_business);
        ButterKnife.bind(this);
        context = this;
        // 主营业务
        netWork();
        intent = getIntent();
    }

    /**
     * Activity.onTouchEvent only receives touches that no view under it consumed, so a tap outside
     * the boxes and buttons closes the screen; returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * 公共参数
     */
    private void netWork() {
        Call<PhsysEntity> phsysEntityCall = ServiceFactory.getCommonApiService(this).paramAll(1);
        phsysEntityCall.enqueue(new RetrofitBaseCallback<PhsysEntity>() {
            @Override
            protected void onSuccess(PhsysEntity phsysEntity) {
                // ButterKnife.unbind in onDestroy nulls the views, so a response that arrives
                // after the screen is gone stops here instead of touching released views.
                if (cbOne == null) return;
                if (phsysEntity.isSuccess()) {
                    // The response list must hold at least four entries: entry 0 goes to cbOne, 1
                    // to cbTwo, 2 to cbThree and 3 to cbFour, and get(3) throws on a shorter list.
                    cbOne.setText(phsysEntity.getParamAllList().get(0).getName());
                    cbTwo.setText(phsysEntity.getParamAllList().get(1).getName());
                    cbThree.setText(phsysEntity.getParamAllList().get(2).getName());
                    cbFour.setText(phsysEntity.getParamAllList().get(3).getName());
                    // 主营业务id
                    strAId = phsysEntity.getParamAllList().get(0).getId();
                    strBId = phsysEntity.getParamAllList().get(1).getId();
                    strCId = phsysEntity.getParamAllList().get(2).getId();
                    strDId = phsysEntity.getParamAllList().get(3).getId();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Only the base handling runs, so the boxes keep their layout text and the ids
                // stay empty.
                super.onError(t);
            }
        });
    }

    @OnClick({R.id.tv_cancle, R.id.tv_comfirm, R.id.cb_one, R.id.cb_two, R.id.cb_three,R.id.cb_four})
    public void selectorBusiness(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            // Example: with cbOne labelled X (id 5) and cbThree labelled Z (id 7) checked,
            // BUSINESS becomes "X,Z," and BUSINESSID "5,7,"; every entry ends with a comma, and
            // with nothing checked both are empty.
            case R.id.tv_comfirm:
                // 显示名称
                StringBuffer sb = new StringBuffer();
                // 主营业务Id
                StringBuffer sbId = new StringBuffer();
                if (!"".equals(strA)) {
                    sb.append(strA + ",");
                    sbId.append(strAId + ",");
                }
                if (!"".equals(strB)) {
                    sb.append(strB + ",");
                    sbId.append(strBId + ",");
                }
                if (!"".equals(strC)) {
                    sb.append(strC + ",");
                    sbId.append(strCId + ",");
                }
                if (!"".equals(strD)) {
                    sb.append(strD + ",");
                    sbId.append(strDId + ",");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("BUSINESS", sb.toString());
                bundle.putString("BUSINESSID", sbId.toString());
                intent.putExtras(bundle);
                // Result code 1 is not Activity.RESULT_OK (-1), so the caller must compare against
                // 1.
                setResult(1, intent);
                finish();
                break;
            case R.id.cb_one:
                // The box has already toggled when this runs, so isChecked is the state after the
                // tap.
                if (cbOne.isChecked()) {
                    strA = cbOne.getText().toString();
                } else {
                    strA = "";
                }
                break;
            case R.id.cb_two:
                if (cbTwo.isChecked()) {
                    strB = cbTwo.getText().toString();
                } else {
                    strB = "";
                }
                break;
            case R.id.cb_three:
                if (cbThree.isChecked()) {
                    strC = cbThree.getText().toString();
                } else {
                    strC = "";
                }
                break;
            case R.id.cb_four:
                if (cbFour.isChecked()) {
                    strD = cbFour.getText().toString();
                } else {
                    strD = "";
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
