/*
 * Looks up each view that DepartGroupDetail needs by resource id, casts it into the activity's
 * fields, and routes taps on the search button and the title's left icon to the activity's single
 * onClick. bind has to run before any of those fields are read. unbind only clears the fields, so
 * listeners already set stay on the views.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class DepartGroupDetail$$ViewBinder<T extends DepartGroupDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails right away, naming the description string, if the layout has no such
    // id, so a layout mismatch shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.lv_depart, "field 'lvDepart'");
    target.lvDepart = finder.castView(view, R.id.lv_depart, "field 'lvDepart'");
    view = finder.findRequiredView(source, R.id.bn_seach, "field 'bnSeach' and method 'onClick'");
    target.bnSeach = finder.castView(view, R.id.bn_seach, "field 'bnSeach'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_center_title, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center_title, "field 'tvCenter'");
    // The left title icon is wired only to onClick and never stored in a field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the four stored views so the activity holds no stale references after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvDepart = null;
    target.bnSeach = null;
    target.rlTitle = null;
    target.tvCenter = null;
  }
}
