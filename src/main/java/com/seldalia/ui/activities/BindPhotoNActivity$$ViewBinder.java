/*
 * Connects BindPhotoNActivity's view fields to the views of a layout source and sends their clicks
 * back to it. bind looks up each required view by resource id through the Finder and casts it into
 * the matching target field. For the four clickable ids, it wraps target.onClick in a
 * DebouncingOnClickListener. unbind nulls the nine fields again, so the activity keeps no view
 * references once it is unbound.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;
import com.seldalia.views.Anticlockwise;

public class BindPhotoNActivity$$ViewBinder<T extends BindPhotoNActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed with each id name the field or method that needs the view.
   * ButterKnife puts that text in the error it raises when a required view is missing or has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_former_photo, "field 'etFormerPhoto'");
    target.etFormerPhoto = finder.castView(view, R.id.et_former_photo, "field 'etFormerPhoto'");
    view = finder.findRequiredView(source, R.id.iv_clear_photo_code, "field 'ivClearPhotoCode' and method 'onClick'");
    target.ivClearPhotoCode = finder.castView(view, R.id.iv_clear_photo_code, "field 'ivClearPhotoCode'");
    // A debouncing listener ignores a click that arrives before the previous one has been handled,
    // so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_photo, "field 'etNewPhoto'");
    target.etNewPhoto = finder.castView(view, R.id.et_new_photo, "field 'etNewPhoto'");
    view = finder.findRequiredView(source, R.id.tv_get_verfication_code, "field 'tvGetVerficationCode' and method 'onClick'");
    target.tvGetVerficationCode = finder.castView(view, R.id.tv_get_verfication_code, "field 'tvGetVerficationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verfication_code, "field 'etVerficationCode'");
    target.etVerficationCode = finder.castView(view, R.id.et_verfication_code, "field 'etVerficationCode'");
    view = finder.findRequiredView(source, R.id.et_input_pwd, "field 'etInputPwd'");
    target.etInputPwd = finder.castView(view, R.id.et_input_pwd, "field 'etInputPwd'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.a_timer, "field 'aTimer'");
    target.aTimer = finder.castView(view, R.id.a_timer, "field 'aTimer'");
    view = finder.findRequiredView(source, R.id.bn_accomplish, "field 'bnAccomplish' and method 'onClick'");
    target.bnAccomplish = finder.castView(view, R.id.bn_accomplish, "field 'bnAccomplish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left_title only gets a listener: no field holds it, so unbind has nothing to reset for
    // it.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etFormerPhoto = null;
    target.ivClearPhotoCode = null;
    target.etNewPhoto = null;
    target.tvGetVerficationCode = null;
    target.etVerficationCode = null;
    target.etInputPwd = null;
    target.topView = null;
    target.aTimer = null;
    target.bnAccomplish = null;
  }
}
