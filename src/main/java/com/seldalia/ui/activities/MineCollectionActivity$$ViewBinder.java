/*
 * Binds five views of an activity (title, list, content container, top container and
 * pull-to-refresh layout) into its fields, and routes one more view's clicks through a debouncing
 * listener to target.onClick. Every lookup uses findRequiredView, so a layout without one of these
 * ids fails at bind time rather than later. unbind nulls the five fields but leaves the listener
 * in place.
 */
package com.seldalia.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;
import com.seldalia.views.TitleView;
import com.utils.refresh.SwipyRefreshLayout;

public class MineCollectionActivity$$ViewBinder<T extends MineCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.define_bga_recycler, "field 'defineBgaRecycler'");
    target.defineBgaRecycler = finder.castView(view, R.id.define_bga_recycler, "field 'defineBgaRecycler'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The field name differs from the id here: swipe_refresh fills swipyRefreshLayout.
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipyRefreshLayout'");
    // Only this view is clickable through the binder, and it has no field of its own.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.defineBgaRecycler = null;
    target.llContent = null;
    target.topView = null;
    target.swipyRefreshLayout = null;
  }
}
