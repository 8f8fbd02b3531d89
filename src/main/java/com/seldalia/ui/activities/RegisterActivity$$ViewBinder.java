/*
 * Binds the register screen's views to RegisterActivity's fields and sends their clicks to its
 * onClick, then clears those fields again on unbind. bind looks up each view by id in source
 * through the finder, casts it to the field's declared type and stores it on the target. Views
 * that also have a click handler get a DebouncingOnClickListener that passes the clicked view to
 * target.onClick, where the activity switches on the view id. bind needs the layout already set so
 * that every id can be found. unbind nulls the fields, which lets the activity's network callbacks
 * detect a closed screen by checking for null.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;
import com.seldalia.views.Anticlockwise;

/**
 * The type parameter lets bind and unbind write the package-private fields of RegisterActivity, or
 * of any subclass, directly.
 */
public class RegisterActivity$$ViewBinder<T extends com.seldalia.ui.activities.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached right after
    // its own lookup and before view is reassigned.
    View view;
    // findRequiredView fails when the id is missing from source, and castView fails when the view
    // is not the field's type. The quoted text names the field or method that needed the view, so
    // a layout change that drops or retypes a view stops binding here.
    view = (View) finder.findRequiredView(source, R.id.iv_account, "field 'ivAccount'");
    target.ivAccount = (ImageView) finder.castView(view, R.id.iv_account, "field 'ivAccount'");
    view = (View) finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = (EditText) finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = (View) finder.findRequiredView(source, R.id.iv_verfication_code, "field 'ivVerficationCode'");
    target.ivVerficationCode = (ImageView) finder.castView(view, R.id.iv_verfication_code, "field 'ivVerficationCode'");
    view = (View) finder.findRequiredView(source, R.id.et_verfication_code, "field 'etVerficationCode'");
    target.etVerficationCode = (EditText) finder.castView(view, R.id.et_verfication_code, "field 'etVerficationCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_verfication_code, "field 'tvGetVerficationCode' and method 'onClick'");
    target.tvGetVerficationCode = (TextView) finder.castView(view, R.id.tv_get_verfication_code, "field 'tvGetVerficationCode'");
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every bound click goes to the same onClick method, which tells the views apart only by
        // getId.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_input_pwd, "field 'ivInputPwd'");
    target.ivInputPwd = (ImageView) finder.castView(view, R.id.iv_input_pwd, "field 'ivInputPwd'");
    view = (View) finder.findRequiredView(source, R.id.et_input_pwd, "field 'etInputPwd'");
    target.etInputPwd = (EditText) finder.castView(view, R.id.et_input_pwd, "field 'etInputPwd'");
    view = (View) finder.findRequiredView(source, R.id.iv_is_show, "field 'ivIsShow' and method 'onClick'");
    target.ivIsShow = (ImageView) finder.castView(view, R.id.iv_is_show, "field 'ivIsShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_name, "field 'ivName'");
    target.ivName = (ImageView) finder.castView(view, R.id.iv_name, "field 'ivName'");
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = (View) finder.findRequiredView(source, R.id.iv_input_head, "field 'ivInputHead' and method 'onClick'");
    target.ivInputHead = (ImageView) finder.castView(view, R.id.iv_input_head, "field 'ivInputHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_input_head, "field 'tvInputHead'");
    target.tvInputHead = (TextView) finder.castView(view, R.id.tv_input_head, "field 'tvInputHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = (ImageView) finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bn_register, "field 'bnRegister' and method 'onClick'");
    target.bnRegister = (Button) finder.castView(view, R.id.bn_register, "field 'bnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_is_slecter, "field 'cbIsSlecter' and method 'onClick'");
    target.cbIsSlecter = (CheckBox) finder.castView(view, R.id.cb_is_slecter, "field 'cbIsSlecter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_server_agreement, "field 'tvServerAgreement' and method 'onClick'");
    target.tvServerAgreement = (TextView) finder.castView(view, R.id.tv_server_agreement, "field 'tvServerAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = (LinearLayout) finder.castView(view, R.id.top_view, "field 'topView'");
    view = (View) finder.findRequiredView(source, R.id.a_timer, "field 'aTimer'");
    target.aTimer = (Anticlockwise) finder.castView(view, R.id.a_timer, "field 'aTimer'");
    // The back-title view gets a click listener but no field, because the activity keeps no
    // reference to it; its click finishes the screen.
    view = (View) finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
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
    target.ivAccount = null;
    target.etAccount = null;
    target.ivVerficationCode = null;
    target.etVerficationCode = null;
    target.tvGetVerficationCode = null;
    target.ivInputPwd = null;
    target.etInputPwd = null;
    target.ivIsShow = null;
    target.ivName = null;
    target.etName = null;
    target.ivInputHead = null;
    target.tvInputHead = null;
    target.ivCamera = null;
    target.bnRegister = null;
    target.cbIsSlecter = null;
    target.tvServerAgreement = null;
    target.topView = null;
    target.aTimer = null;
  }
}
