/*
 * Binds the WebView tv_details into tvDetails and forwards debounced clicks on the back view to
 * target.onClick. unbind nulls tvDetails, the only bound field. bind fails if either id is missing
 * from the layout.
 */
package com.seldalia.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class DetailsCollActivity$$ViewBinder<T extends com.seldalia.ui.activities.DetailsCollActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.tv_details, "field 'tvDetails'");
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDetails = null;
  }
}
