/*
 * bind finds each required view by id in source, casts it to its field's type and stores it in
 * target, attaching click listeners along the way; unbind nulls the same twelve fields. The
 * listeners capture target, so they call into the activity that was bound. bind must run before
 * the activity reads any field.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

/**
 * Binds the activity's view fields. Clicks on cancel, confirm and the three row layouts go to
 * selectorLevel. The other views are bound as fields only.
 */
public class SelectorGuideLevelActivity$$ViewBinder<T extends SelectorGuideLevelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing from the layout or its view is not of the field's type, bind fails with
   * the quoted description naming that field, and the fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'selectorLevel'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    // The debouncing listener drops further clicks until the current one is handled, so one tap
    // calls selectorLevel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorLevel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'selectorLevel'");
    target.tvComfirm = finder.castView(view, R.id.tv_comfirm, "field 'tvComfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorLevel(p0);
      }
    });
    // The three labels are read by the activity on confirm, while taps land on the rows bound
    // below.
    view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
    target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
    view = finder.findRequiredView(source, R.id.rb_three, "field 'rbThree'");
    target.rbThree = finder.castView(view, R.id.rb_three, "field 'rbThree'");
    view = finder.findRequiredView(source, R.id.rb_two, "field 'rbTwo'");
    target.rbTwo = finder.castView(view, R.id.rb_two, "field 'rbTwo'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The activity swaps these indicator images to show which row is selected.
    view = finder.findRequiredView(source, R.id.iv_cj, "field 'ivCj'");
    target.ivCj = finder.castView(view, R.id.iv_cj, "field 'ivCj'");
    view = finder.findRequiredView(source, R.id.iv_gj, "field 'ivGj'");
    target.ivGj = finder.castView(view, R.id.iv_gj, "field 'ivGj'");
    view = finder.findRequiredView(source, R.id.iv_zj, "field 'ivZj'");
    target.ivZj = finder.castView(view, R.id.iv_zj, "field 'ivZj'");
    // The three rows are the tap targets for choosing a level; each passes itself to
    // selectorLevel, which switches on its id.
    view = finder.findRequiredView(source, R.id.ll_cj, "field 'llCj' and method 'selectorLevel'");
    target.llCj = finder.castView(view, R.id.ll_cj, "field 'llCj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorLevel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gj, "field 'llGj' and method 'selectorLevel'");
    target.llGj = finder.castView(view, R.id.ll_gj, "field 'llGj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorLevel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zj, "field 'llZj' and method 'selectorLevel'");
    target.llZj = finder.castView(view, R.id.ll_zj, "field 'llZj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorLevel(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvCancle = null;
    target.tvComfirm = null;
    target.rbOne = null;
    target.rbThree = null;
    target.rbTwo = null;
    target.topView = null;
    target.ivCj = null;
    target.ivGj = null;
    target.ivZj = null;
    target.llCj = null;
    target.llGj = null;
    target.llZj = null;
  }
}
