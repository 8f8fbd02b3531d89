/*
 * Binds LoginActivity's views to its ivAccount, etAccount, ivPwd, etPwd, ivEye and topView fields,
 * and sends clicks on eight views to its single onClick(View) method. bind looks up each view by
 * id through the ButterKnife Finder and casts it to the field's type. It attaches a debouncing
 * listener to each view that has a click handler, and unbind later clears the same six fields.
 * LoginActivity calls bind in onCreate after setContentView and unbind in onDestroy, so the fields
 * are null once the activity is destroyed; its network callbacks test for that.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

/**
 * The type parameter lets the binder serve LoginActivity or any subclass; the fields it writes are
 * package-private in LoginActivity, so this class must stay in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener is attached to the view found
    // just before it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the content
    // view, so every id used here must exist in the layout set before bind runs.
    view = finder.findRequiredView(source, R.id.iv_account, "field 'ivAccount'");
    target.ivAccount = finder.castView(view, R.id.iv_account, "field 'ivAccount'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd'");
    target.ivPwd = finder.castView(view, R.id.iv_pwd, "field 'ivPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // iv_is_show is both stored in a field and given a click listener, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.iv_is_show, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.iv_is_show, "field 'ivEye'");
    // Each listener forwards to target.onClick, which switches on the view id; the debouncing base
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The remaining ids are click-only: no field holds them, so unbind has nothing to reset for
    // them.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are reset; the click listeners stay on the views.
    target.ivAccount = null;
    target.etAccount = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.ivEye = null;
    target.topView = null;
  }
}
