/*
 * Wires the compose-post activity's fields and click handling to its inflated layout. bind looks
 * up five views by id and casts each into the matching field of the target. It also gives three
 * views debounced click listeners, and all three forward to the target's single onClick, which
 * tells them apart by view id. unbind clears the five fields again.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class SendFCircleActivity$$ViewBinder<T extends com.seldalia.ui.activities.SendFCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id used here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.shuo_et_content, "field 'shuoEtContent'");
    target.shuoEtContent = finder.castView(view, R.id.shuo_et_content, "field 'shuoEtContent'");
    view = finder.findRequiredView(source, R.id.write_gb_pic, "field 'writeGbPic'");
    target.writeGbPic = finder.castView(view, R.id.write_gb_pic, "field 'writeGbPic'");
    view = finder.findRequiredView(source, R.id.tv_at_location, "field 'tvAtLocation'");
    target.tvAtLocation = finder.castView(view, R.id.tv_at_location, "field 'tvAtLocation'");
    view = finder.findRequiredView(source, R.id.ll_root_location, "field 'llRootLocation' and method 'onClick'");
    target.llRootLocation = finder.castView(view, R.id.ll_root_location, "field 'llRootLocation'");
    // ButterKnife's DebouncingOnClickListener drops a click that follows too closely after
    // another, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The left and right title views get a listener but no field; the activity looks them up
    // itself with findViewById to recolor them.
    view = finder.findRequiredView(source, R.id.tv_left_title, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.shuoEtContent = null;
    target.writeGbPic = null;
    target.tvAtLocation = null;
    target.llRootLocation = null;
    target.topView = null;
  }
}
