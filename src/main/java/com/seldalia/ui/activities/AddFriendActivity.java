/*
 * Lets the user search for another user by phone number. onCreate inflates the layout, binds views
 * through the generated binder, and styles the title bar. Tapping the right title validates the
 * number. A valid number is sent as a searchUser request together with the session id. When the
 * reply holds a user, CheckUserActivity opens with that user's id and the typed number.
 */
package com.seldalia.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.SearchUserEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import retrofit2.Call;

public class AddFriendActivity extends BaseActivity {
    TextView tvSave;
    TextView tvCenter;
    RelativeLayout rlTitile;
    @Bind(R.id.et_former_photo)
    EditText etFormerPhoto;
    @Bind(R.id.tv_nouser)
    TextView tvNouser;
    @Bind(R.id.top_view)
    LinearLayout topView;

    public static boolean isMobileNO(String mobiles) {
        // matches() must cover the whole string, so input passes only as exactly 11 characters: a
        // 1, one character from the bracketed set, then nine digits; "13912345678" passes,
        // "139123456789" fails.
        String telRegex = "1[3|4|5|7|8]\\d{9}$";
        return (mobiles.matches(telRegex));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding must come before setImmerseStatue, because topView is only assigned here.
        ButterKnife.bind(this);
        setImmerseStatue(topView);
        initTitle();
    }

    private void initTitle() {
        // These title views are not bound by ButterKnife, so they are looked up directly after
        // setContentView.
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        tvCenter.setTextColor(getResources().getColor(R.color.color_txt_black));
    }

    @OnClick({R.id.iv_left_title, R.id.tv_right_title})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                // Empty input prompts for a number, and non-empty input that fails the pattern
                // shows a format error; only valid input reaches the request.
                if (etFormerPhoto.getText().toString().length() > 0) {
                    if (isMobileNO(etFormerPhoto.getText().toString())) {
                        netWork();
                    } else {
                        Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToastMsgShort("请输入手机号!");
                }
                break;
            default:
                break;
        }
    }

    private void netWork() {
        // The number is trimmed before sending, and the call runs asynchronously, with results
        // delivered to the callback below.
        Call<SearchUserEntity> searchUserEntityCall = ServiceFactory.getCommonApiService(this).searchUser(SettingValues.getInstance().getSessionId(), etFormerPhoto.getText().toString().trim());
        searchUserEntityCall.enqueue(new RetrofitBaseCallback<SearchUserEntity>() {
            @Override
            protected void onSuccess(SearchUserEntity searchUserEntity) {
                // A success reply without a user leaves the screen unchanged; only a failed reply
                // shows the "not found" toast.
                if (searchUserEntity.isSuccess()) {
                    if (searchUserEntity.getUser() != null) {
                        tvNouser.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        // CheckUserActivity receives the found id under "USERID" and the number as
                        // typed under "photo".
                        bundle.putInt("USERID", searchUserEntity.getUser().getId());
                        bundle.putString("photo", etFormerPhoto.getText().toString());
                        openActivity(CheckUserActivity.class, bundle);
                    }
                } else {
                    Toast.makeText(AddFriendActivity.this, "该用户信息不存在!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are left to the base callback's handling.
                super.onError(t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the three bound fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
