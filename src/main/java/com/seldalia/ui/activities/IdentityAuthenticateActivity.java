/*
 * Lets the user pick one of two verification paths and hands off to the matching screen. onCreate
 * sets a translucent status bar, binds views, passes topView to setImmerseStatue and styles the
 * shared title bar. onClick then starts TourGuideValidateActivity or TravelAgencyValidateActivity
 * and finishes, or just finishes on the back view. onDestroy releases the bindings.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.ui.BaseActivity;

/**
 * 选择认证角色
 */
public class IdentityAuthenticateActivity extends BaseActivity {
    @Bind(R.id.btn_tour)
    Button btnTour;
    @Bind(R.id.btn_travel)
    Button btnTravel;
    private Context context;
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;
    @Bind(R.id.top_view)
    LinearLayout topView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding must happen before setImmerseStatue and before onClick can fire, since both read
        // bound fields.
        ButterKnife.bind(this);
        context = this;
        setImmerseStatue(topView);
        initTitle();
    }


    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * Each button case highlights the chosen button and greys the other before starting its
     * screen. finish then removes this screen from the back stack, so returning from the next
     * screen skips it.
     */
    @OnClick({R.id.iv_left_title, R.id.btn_tour, R.id.btn_travel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tour://导游认证
                btnTour.setBackgroundResource(R.drawable.shape_circle_green);
                btnTour.setTextColor(getResources().getColor(R.color.color_title_white));

                btnTravel.setBackgroundResource(R.drawable.shape_circle_border);
                btnTravel.setTextColor(getResources().getColor(R.color.color_text_gray));

                Intent intent = new Intent(context, TourGuideValidateActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btn_travel://旅行社认证
                btnTravel.setBackgroundResource(R.drawable.shape_circle_green);
                btnTravel.setTextColor(getResources().getColor(R.color.color_title_white));

                btnTour.setBackgroundResource(R.drawable.shape_circle_border);
                btnTour.setTextColor(getResources().getColor(R.color.color_text_gray));

                Intent intent1 = new Intent(context, TravelAgencyValidateActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls btnTour, btnTravel and topView through the
        // generated binder.
        ButterKnife.unbind(this);
    }
}
