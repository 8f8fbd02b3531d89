/*
 * Lets the user pick one of three guide levels by tapping a row, and returns the chosen label.
 * Tapping a row records its number in typeNum and swaps the indicator images so that only that row
 * shows R.mipmap.xz. Confirm turns typeNum into a label and returns it under LEVEL with result
 * code 1112. Cancel and any touch that no view consumes close the screen.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.ui.BaseActivity;

public class SelectorGuideLevelActivity extends BaseActivity {
    private Context context;
    private Intent intent;

    // 导游等级
    private String strLevel = "";
    // 1 初级导游、 2 中级导游、 3 高级导游
    private int typeNum = 0;

    @Bind(R.id.tv_cancle)
    TextView tvCancle;
    @Bind(R.id.top_view)
    LinearLayout topView;
    @Bind(R.id.tv_comfirm)
    TextView tvComfirm;
    @Bind(R.id.rb_one)
    TextView rbOne;
    @Bind(R.id.rb_three)
    TextView rbThree;
    @Bind(R.id.rb_two)
    TextView rbTwo;
    @Bind(R.id.iv_cj)
    ImageView ivCj;
    @Bind(R.id.ll_cj)
    LinearLayout llCj;
    @Bind(R.id.iv_zj)
    ImageView ivZj;
    @Bind(R.id.ll_zj)
    LinearLayout llZj;
    @Bind(R.id.iv_gj)
    ImageView ivGj;
    @Bind(R.id.ll_gj)
    LinearLayout llGj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_selector_level);
        ButterKnife.bind(this);
        context = this;

        intent = getIntent();
    }

    /**
     * Touches that no view under the activity consumed arrive here and close the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @OnClick({R.id.tv_cancle, R.id.tv_comfirm, R.id.ll_cj, R.id.ll_zj, R.id.ll_gj})
    public void selectorLevel(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                Intent cancelIntent = new Intent();
                Bundle cancelBundle = new Bundle();
                this.intent.putExtras(cancelBundle);
                setResult(2, cancelIntent);
                finish();
                break;
            case R.id.tv_comfirm:
                // A label is taken only when typeNum picks that row and its text equals the
                // expected literal: tapping the middle row sets typeNum 2, so only the second test
                // can pass, and strLevel becomes rbTwo's text if it reads 中级导游.
                if ("初级导游".equals(rbOne.getText().toString()) && typeNum == 1) {
                    strLevel = rbOne.getText().toString();
                }
                if ("中级导游".equals(rbTwo.getText().toString()) && typeNum == 2) {
                    strLevel = rbTwo.getText().toString();
                }
                if ("高级导游".equals(rbThree.getText().toString()) && typeNum == 3) {
                    strLevel = rbThree.getText().toString();
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("LEVEL", strLevel);
                intent.putExtras(bundle);
                // The caller has to check for result code 1112 to read LEVEL.
                setResult(1112, intent);
                finish();
                break;
            case R.id.ll_cj:
                // Each row case sets typeNum, gives its own indicator xz and gives the other two
                // wxz, so one indicator shows as selected at a time.
                typeNum = 1;
                ivCj.setImageResource(R.mipmap.xz);
                ivZj.setImageResource(R.mipmap.wxz);
                ivGj.setImageResource(R.mipmap.wxz);
                break;
            case R.id.ll_zj:
                typeNum = 2;
                ivCj.setImageResource(R.mipmap.wxz);
                ivZj.setImageResource(R.mipmap.xz);
                ivGj.setImageResource(R.mipmap.wxz);
                break;
            case R.id.ll_gj:
                typeNum = 3;
                ivCj.setImageResource(R.mipmap.wxz);
                ivZj.setImageResource(R.mipmap.wxz);
                ivGj.setImageResource(R.mipmap.xz);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
