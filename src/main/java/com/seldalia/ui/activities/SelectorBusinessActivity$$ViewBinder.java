/*
 * Wires the business selector to its layout: bind looks up each required view by id in source,
 * casts it to its field's type and stores it in target, and gives the cancel, confirm and four
 * check box views a click listener that calls target.selectorBusiness with the clicked view.
 * unbind sets the same seven fields back to null. bind has to run before the activity reads any of
 * these fields, since they are null until then.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class SelectorBusinessActivity$$ViewBinder<T extends SelectorBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'selectorBusiness'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorBusiness(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'selectorBusiness'");
    target.tvComfirm = finder.castView(view, R.id.tv_comfirm, "field 'tvComfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorBusiness(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_one, "field 'cbOne' and method 'selectorBusiness'");
    target.cbOne = finder.castView(view, R.id.cb_one, "field 'cbOne'");
    // A check box flips its checked state before its click listener runs, so selectorBusiness sees
    // the state after the tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorBusiness(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_three, "field 'cbThree' and method 'selectorBusiness'");
    target.cbThree = finder.castView(view, R.id.cb_three, "field 'cbThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorBusiness(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_two, "field 'cbTwo' and method 'selectorBusiness'");
    target.cbTwo = finder.castView(view, R.id.cb_two, "field 'cbTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorBusiness(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_four, "field 'cbFour' and method 'selectorBusiness'");
    target.cbFour = finder.castView(view, R.id.cb_four, "field 'cbFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectorBusiness(p0);
      }
    });
    // topView is stored as a field but gets no listener.
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.tvCancle = null;
    target.tvComfirm = null;
    target.cbOne = null;
    target.cbThree = null;
    target.cbTwo = null;
    target.cbFour = null;
    target.topView = null;
  }
}
