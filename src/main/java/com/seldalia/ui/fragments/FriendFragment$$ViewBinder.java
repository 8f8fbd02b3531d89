/*
 * Binds four views of a FriendFragment's layout to its fields by resource id and sends clicks on
 * the circle icon to the fragment's onClick. The quoted descriptions name the field or method in
 * ButterKnife's error when a required view is missing. unbind clears the same four fields.
 */
package com.seldalia.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class FriendFragment$$ViewBinder<T extends com.seldalia.ui.fragments.FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_round, "field 'tvRound'");
    target.tvRound = finder.castView(view, R.id.tv_main_round, "field 'tvRound'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_viewpager, "field 'vpViewpager'");
    target.vpViewpager = finder.castView(view, R.id.vp_viewpager, "field 'vpViewpager'");
    // The icon view is looked up once and serves as both the ivTitleRight field and the click
    // source.
    view = finder.findRequiredView(source, R.id.iv_firend_circle, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_firend_circle, "field 'ivTitleRight'");
    // Clicks go through ButterKnife's debouncing listener before reaching target.onClick, so a
    // burst of rapid taps triggers it only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvRound = null;
    target.tabLayout = null;
    target.vpViewpager = null;
    target.ivTitleRight = null;
  }
}
