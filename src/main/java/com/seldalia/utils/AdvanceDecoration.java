package com.seldalia.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerView 分割线. orientation 1 = vertical list (LinearLayoutManager.VERTICAL); the divider
 * is the theme's listDivider.
 */
public class AdvanceDecoration extends DividerItemDecoration {

    public AdvanceDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
