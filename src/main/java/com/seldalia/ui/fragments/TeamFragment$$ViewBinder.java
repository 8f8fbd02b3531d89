/*
 * Connects a TeamFragment to its inflated layout. bind finds four views by id, stores them in the
 * fragment's fields and routes title clicks to onClick. unbind sets the same four fields back to
 * null.
 */
package com.seldalia.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class TeamFragment$$ViewBinder<T extends com.seldalia.ui.fragments.TeamFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is not in the layout, so each of these
    // views must exist.
    view = finder.findRequiredView(source, R.id.tab_team, "field 'tabTeam'");
    target.tabTeam = finder.castView(view, R.id.tab_team, "field 'tabTeam'");
    view = finder.findRequiredView(source, R.id.vp_team, "field 'vpTeam'");
    target.vpTeam = finder.castView(view, R.id.vp_team, "field 'vpTeam'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    // vLine is declared as a plain View, so it needs no cast.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.iv_right_title, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.iv_right_title, "field 'titleRight'");
    // The debouncing listener ignores further clicks while one is being dispatched, then calls the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabTeam = null;
    target.vpTeam = null;
    target.vLine = null;
    target.titleRight = null;
  }
}
