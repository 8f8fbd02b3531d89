package com.seldalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Swipe-to-open item layout; only its Status (named by SwipeLayoutInterface) is used.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Close, Open, Swiping
    }

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
