/*
 * Wires an activity's views to its fields and its click handler. bind finds each id in source
 * through finder, which fails on a missing view, and casts two of the views into rlFriend and
 * topView. Three other views get debouncing listeners that all forward to target.onClick. unbind
 * later clears only the two fields.
 */
package com.seldalia.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class FriendLisitActivity$$ViewBinder<T extends FriendLisitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_friend, "field 'rlFriend'");
    target.rlFriend = finder.castView(view, R.id.rl_friend, "field 'rlFriend'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // These three views get no field; target.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_audit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on their views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.rlFriend = null;
    target.topView = null;
  }
}
