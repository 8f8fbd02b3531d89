/*
 * Connects UpdateNickNameActivity to its layout: bind finds three views by id and stores them in
 * the activity's fields, routes taps on three views to the activity's single onClick, and unbind
 * clears the fields again.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class UpdateNickNameActivity$$ViewBinder<T extends com.seldalia.ui.activities.UpdateNickNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description if the id is absent from source, so
   * the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_former_photo, "field 'etFormerPhoto'");
    target.etFormerPhoto = finder.castView(view, R.id.et_former_photo, "field 'etFormerPhoto'");
    // The clear icon is both stored and clickable, so the same view gets a field and a listener.
    view = finder.findRequiredView(source, R.id.iv_clear_photo_code, "field 'ivClearPhotoCode' and method 'onClick'");
    target.ivClearPhotoCode = finder.castView(view, R.id.iv_clear_photo_code, "field 'ivClearPhotoCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    // The title back and save views only get listeners, with no field; onClick tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three stored fields are nulled; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.etFormerPhoto = null;
    target.ivClearPhotoCode = null;
    target.topView = null;
  }
}
