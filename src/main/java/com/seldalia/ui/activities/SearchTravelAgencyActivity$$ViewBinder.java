/*
 * Fills the fields of SearchTravelAgencyActivity by finding each id in source and casting it,
 * failing at bind time on any absent id. Both title-bar views feed the same onClick through
 * debounced listeners. unbind clears the four fields but leaves the listeners in place.
 */
package com.seldalia.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

/**
 * Binds four views and routes both title-bar ids to onClick. The other title views are
 * looked up in initTitle.
 */
public class SearchTravelAgencyActivity$$ViewBinder<T extends SearchTravelAgencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rl_friend, "field 'rlFriend'");
    target.rlFriend = finder.castView(view, R.id.rl_friend, "field 'rlFriend'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The activity later looks this same id up again in setIvDeleteTextOnClick and overwrites the
    // field with that view.
    view = finder.findRequiredView(source, R.id.ivDeleteText, "field 'ivDeleteText'");
    target.ivDeleteText = finder.castView(view, R.id.ivDeleteText, "field 'ivDeleteText'");
    // Handled by onClick's back case, which finishes without a result.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Handled by onClick's confirm case, which returns the typed name and chosen id to the caller.
    view = finder.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.rlFriend = null;
    target.topView = null;
    target.ivDeleteText = null;
  }
}
