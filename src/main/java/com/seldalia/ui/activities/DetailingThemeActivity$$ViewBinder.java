/*
 * Wires DetailingThemeActivity's views and clicks in bind. Each required id is looked up in the
 * source and cast into the matching field of the target. The back, add-guide and confirm views get
 * listeners that forward to target.onClick. unbind nulls the seven view fields again. The three
 * click-only views have no field, so unbind clears nothing for them. bind must run before the
 * activity reads any of these fields.
 */
package com.seldalia.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class DetailingThemeActivity$$ViewBinder<T extends com.seldalia.ui.activities.DetailingThemeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so the
    // layout must hold every id listed here.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_center_title, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center_title, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tv_input_name, "field 'tvInputName'");
    target.tvInputName = finder.castView(view, R.id.tv_input_name, "field 'tvInputName'");
    view = finder.findRequiredView(source, R.id.et_call_photo, "field 'etCallPhoto'");
    target.etCallPhoto = finder.castView(view, R.id.et_call_photo, "field 'etCallPhoto'");
    view = finder.findRequiredView(source, R.id.et_driver_name, "field 'etDriverName'");
    target.etDriverName = finder.castView(view, R.id.et_driver_name, "field 'etDriverName'");
    view = finder.findRequiredView(source, R.id.et_call_photo2, "field 'etCallPhoto2'");
    target.etCallPhoto2 = finder.castView(view, R.id.et_call_photo2, "field 'etCallPhoto2'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    // DebouncingOnClickListener suppresses a rapid second click, so a quick double tap on confirm
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_tg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bn_confirm, "method 'onClick'");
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
    // Only fields are cleared. The listeners stay on the views, and the activity must not read
    // these fields after unbind.
    target.rlTitle = null;
    target.tvCenter = null;
    target.tvInputName = null;
    target.etCallPhoto = null;
    target.etDriverName = null;
    target.etCallPhoto2 = null;
    target.etContent = null;
  }
}
