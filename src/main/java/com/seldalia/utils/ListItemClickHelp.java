/*
 * Callback for a click in a list row, receiving the view, row position and an id.
 */
package com.seldalia.utils;

import android.view.View;

public interface ListItemClickHelp {
    void onClick(View view,int position,int id);
}
