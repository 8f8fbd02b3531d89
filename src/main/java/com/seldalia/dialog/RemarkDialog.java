/*
 * getInstance puts the group state in the arguments, and onCreate reads it back. onCreateView
 * hides the driver fields when state is 4. The confirm button trims and checks the input, then
 * hands it to the hosting activity.
 */
package com.seldalia.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.seldalia.R;
import com.seldalia.ui.activities.DetailTravelActivity;

/**
 * 添加备注：备注内容，除已完成的团（state 4，备注行不显示司机）外还有司机姓名和电话，
 * 经 DetailTravelActivity.addRemark(content, name, phone) 发出。
 */
public class RemarkDialog extends DialogFragment {
    /**
     * Only the value 4 changes behaviour: it hides the driver fields and forces both driver values
     * to null.
     */
    private int state;
    private EditText etRemark;
    private EditText etDriverName;
    private EditText etDriverPhone;

    public static RemarkDialog getInstance(int state) {
        RemarkDialog dialog = new RemarkDialog();
        Bundle args = new Bundle();
        args.putInt("state", state);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is set only by getInstance. The state lives in that bundle, which the
        // framework keeps when it recreates the fragment.
        state = getArguments().getInt("state");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default dialog background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_remark, container, false);
        etRemark = view.findViewById(R.id.et_remark);
        etDriverName = view.findViewById(R.id.et_driver_name);
        etDriverPhone = view.findViewById(R.id.et_driver_phone);
        // Hidden rather than removed: the EditTexts are still found above, but for state 4 their
        // text is ignored on confirm.
        if (state == 4) {
            view.findViewById(R.id.ll_driver).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm casts the host to DetailTravelActivity, so this dialog must be shown from that
        // activity or the cast throws.
        view.findViewById(R.id.tv_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() makes a remark of only spaces count as empty.
                String content = etRemark.getText().toString().trim();
                if (content.length() <= 0) {
                    Toast.makeText(getActivity(), "请输入备注内容!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 没填的司机信息不发送
                String name = null;
                String phone = null;
                // Checked again on confirm so a state-4 remark always sends both driver values as
                // null. A name of only spaces trims to length 0 and also stays null.
                if (state != 4) {
                    if (etDriverName.getText().toString().trim().length() > 0) {
                        name = etDriverName.getText().toString().trim();
                    }
                    if (etDriverPhone.getText().toString().trim().length() > 0) {
                        phone = etDriverPhone.getText().toString().trim();
                    }
                }
                ((DetailTravelActivity) getActivity()).addRemark(content, name, phone);
                // Reached only after the hand-off; an empty remark returns earlier and keeps the
                // dialog open.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 90% of screen width in int math: 720 * 9 / 10 = 648 pixels.
        int width = getResources().getDisplayMetrics().widthPixels * 9 / 10;
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
