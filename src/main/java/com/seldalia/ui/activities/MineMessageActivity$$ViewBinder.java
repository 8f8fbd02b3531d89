/*
 * Connects MineMessageActivity's layout to its fields and its back button to its onClick. bind
 * looks up each view id in source and casts it to the field's type; unbind sets the five view
 * fields back to null.
 */
package com.seldalia.ui.activities;

import android.view.View;

import com.seldalia.R;

public class MineMessageActivity$$ViewBinder<T extends com.seldalia.ui.activities.MineMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error; castView then casts to the declared type of titleView.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.define_bga_recycler, "field 'defineBgaRecycler'");
    target.defineBgaRecycler = finder.castView(view, R.id.define_bga_recycler, "field 'defineBgaRecycler'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a quick double tap on back calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays on the back button.
    target.titleView = null;
    target.defineBgaRecycler = null;
    target.swipyRefreshLayout = null;
    target.llContent = null;
    target.topView = null;
  }
}
