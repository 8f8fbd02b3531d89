/*
 * A ToggleButton with its on/off text and background removed, plus a flag that can lock it
 * unchecked. When checking is disabled the button is forced off, and later setChecked calls are
 * ignored until checking is enabled again.
 */
package com.seldalia.views.delete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 标签
 */
public class TagViewDel extends ToggleButton {
    private boolean mCheckEnable = true;

    public TagViewDel(Context context) {
        super(context);
        init();
    }

    public TagViewDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagViewDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTextOn(null);
            setTextOff(null);
            setText("");
            setBackgroundResource(0);
        }
    }

    public void setCheckEnable(boolean checkEnable) {
        mCheckEnable = checkEnable;
        if (!mCheckEnable) {
            // Calls super directly because this class's setChecked drops the request once the flag
            // is false.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (mCheckEnable) {
            super.setChecked(isChecked);
        }
    }
}
