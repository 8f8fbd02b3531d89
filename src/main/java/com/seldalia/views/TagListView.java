/*
 * Rebuilds its children from a tag list: setTags adds one TagViewDel per tag in list order, with
 * that tag's title and checked state.
 */
package com.seldalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seldalia.views.delete.TagViewDel;

import java.util.List;

/**
 * 标签栏: one toggle per tag in a row, checked as the tag says.
 */
public class TagListView extends LinearLayout {

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<Tag> tags) {
        // Old views are removed first, so a second setTags call replaces the row instead of
        // appending, and an empty list leaves it empty.
        removeAllViews();
        for (Tag tag : tags) {
            TagViewDel tagView = new TagViewDel(getContext());
            tagView.setText(tag.getTitle());
            tagView.setChecked(tag.isChecked());
            addView(tagView);
        }
    }
}
