/*
 * Wires ForGetActivity's views and clicks in bind. Each required id is looked up in the source and
 * cast into its field. The get-code text, the show-password icon, the finish button and the back
 * view get debounced listeners that call target.onClick. Three of those four are both fields and
 * click targets, so one lookup feeds both the cast and the listener. The back view is click-only
 * and has no field. unbind nulls the eleven fields but leaves the listeners on the views.
 */
package com.seldalia.ui.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class ForGetActivity$$ViewBinder<T extends com.seldalia.ui.activities.ForGetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error raised when the id is missing from the layout.
    // castView also uses it when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.iv_account, "field 'ivAccount'");
    target.ivAccount = finder.castView(view, R.id.iv_account, "field 'ivAccount'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.iv_verfication_code, "field 'ivVerficationCode'");
    target.ivVerficationCode = finder.castView(view, R.id.iv_verfication_code, "field 'ivVerficationCode'");
    view = finder.findRequiredView(source, R.id.et_verfication_code, "field 'etVerficationCode'");
    target.etVerficationCode = finder.castView(view, R.id.et_verfication_code, "field 'etVerficationCode'");
    // The same view reference feeds the cast and the listener. The listener therefore sits on
    // exactly the view stored in tvGetVerficationCode.
    view = finder.findRequiredView(source, R.id.tv_get_verfication_code, "field 'tvGetVerficationCode' and method 'onClick'");
    target.tvGetVerficationCode = finder.castView(view, R.id.tv_get_verfication_code, "field 'tvGetVerficationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_input_pwd, "field 'ivInputPwd'");
    target.ivInputPwd = finder.castView(view, R.id.iv_input_pwd, "field 'ivInputPwd'");
    view = finder.findRequiredView(source, R.id.et_input_pwd, "field 'etInputPwd'");
    target.etInputPwd = finder.castView(view, R.id.et_input_pwd, "field 'etInputPwd'");
    // The eye icon is kept as a field so onClick can swap its image each time the password
    // visibility toggles.
    view = finder.findRequiredView(source, R.id.iv_is_show, "field 'ivIsShow' and method 'onClick'");
    target.ivIsShow = finder.castView(view, R.id.iv_is_show, "field 'ivIsShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bn_accomplish, "field 'bnAccomplish' and method 'onClick'");
    target.bnAccomplish = finder.castView(view, R.id.bn_accomplish, "field 'bnAccomplish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The a_timer view must be an Anticlockwise, or castView fails.
    view = finder.findRequiredView(source, R.id.a_timer, "field 'aTimer'");
    target.aTimer = finder.castView(view, R.id.a_timer, "field 'aTimer'");
    // Click-only binding: no field is assigned, so unbind has nothing to clear for the back view.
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
    // After this runs aTimer is null. ForGetActivity's network callback checks for that before
    // touching views.
    target.ivAccount = null;
    target.etAccount = null;
    target.ivVerficationCode = null;
    target.etVerficationCode = null;
    target.tvGetVerficationCode = null;
    target.ivInputPwd = null;
    target.etInputPwd = null;
    target.ivIsShow = null;
    target.bnAccomplish = null;
    target.topView = null;
    target.aTimer = null;
  }
}
