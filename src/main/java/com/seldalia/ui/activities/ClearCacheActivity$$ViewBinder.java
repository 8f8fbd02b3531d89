/*
 * Wires ClearCacheActivity's views and clicks for ButterKnife. bind looks up each required view in
 * the source, casts it into the matching activity field, and gives the cache label, logout button
 * and back arrow a debouncing listener that forwards to target.onClick. unbind only clears the
 * fields again.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class ClearCacheActivity$$ViewBinder<T extends ClearCacheActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source lacks this id, and the quoted text names the field and
    // method in that error, so a layout without tv_cache fails at bind time, not later.
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache' and method 'onClick'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_photo_code, "field 'ivClearPhotoCode'");
    target.ivClearPhotoCode = finder.castView(view, R.id.iv_clear_photo_code, "field 'ivClearPhotoCode'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow gets only a listener, since the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are nulled; the listeners set in bind stay on the views, and any later
    // use of these fields in the activity sees null.
    target.tvCache = null;
    target.ivClearPhotoCode = null;
    target.topView = null;
    target.btnLoginOut = null;
  }
}
