/*
 * Wires AddFriendActivity to its layout: bind looks up three required views by id and stores them
 * in the target's fields. It also routes clicks on the left and right title views to
 * target.onClick. unbind clears only the three fields; the click listeners stay on the views. The
 * string passed to each lookup names the field or method for that lookup's error message.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_former_photo, "field 'etFormerPhoto'");
    target.etFormerPhoto = finder.castView(view, R.id.et_former_photo, "field 'etFormerPhoto'");
    view = finder.findRequiredView(source, R.id.tv_nouser, "field 'tvNouser'");
    target.tvNouser = finder.castView(view, R.id.tv_nouser, "field 'tvNouser'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = finder.castView(view, R.id.top_view, "field 'topView'");
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid taps cannot trigger onClick twice.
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

  @Override public void unbind(T target) {
    target.etFormerPhoto = null;
    target.tvNouser = null;
    target.topView = null;
  }
}
