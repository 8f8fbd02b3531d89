/*
 * Binds an activity's two choice buttons and top container to its fields, and routes clicks from
 * both buttons and a third view to target.onClick. Each view is looked up with findRequiredView,
 * which fails when the id is missing, then cast to the field's type. unbind nulls the three
 * fields.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class IdentityAuthenticateActivity$$ViewBinder<T extends IdentityAuthenticateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so btnTour and its click handler always
    // refer to the same view.
    view = finder.findRequiredView(source, R.id.btn_tour, "field 'btnTour' and method 'onClick'");
    target.btnTour = finder.castView(view, R.id.btn_tour, "field 'btnTour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_travel, "field 'btnTravel' and method 'onClick'");
    target.btnTravel = finder.castView(view, R.id.btn_travel, "field 'btnTravel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnTour = null;
    target.btnTravel = null;
    target.topView = null;
  }
}
