/*
 * Connects a TeamStateFragment to its list view and refresh layout by id. unbind sets both fields
 * back to null, which the fragment's network callback checks for.
 */
package com.seldalia.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.seldalia.R;

public class TeamStateFragment$$ViewBinder<T extends com.seldalia.ui.fragments.TeamStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_team, "field 'lvState'");
    target.lvState = finder.castView(view, R.id.lv_team, "field 'lvState'");
    view = finder.findRequiredView(source, R.id.swipy_refresh, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipy_refresh, "field 'swipyRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.lvState = null;
    target.swipyRefreshLayout = null;
  }
}
