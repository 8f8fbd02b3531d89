/*
 * Connects DepartGroupActivity's views and clicks for ButterKnife. bind finds each required view
 * by id, casts it into the activity's field, and sets debouncing listeners on the commit button,
 * back arrow and add row, all forwarding to target.onClick. unbind clears the nine fields.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class DepartGroupActivity$$ViewBinder<T extends DepartGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id; the quoted text names the field for that
    // error.
    view = finder.findRequiredView(source, R.id.et_require, "field 'etRequire'");
    target.etRequire = finder.castView(view, R.id.et_require, "field 'etRequire'");
    view = finder.findRequiredView(source, R.id.rb_travel, "field 'rbTravel'");
    target.rbTravel = finder.castView(view, R.id.rb_travel, "field 'rbTravel'");
    view = finder.findRequiredView(source, R.id.rb_tour_guide, "field 'rbTourGuide'");
    target.rbTourGuide = finder.castView(view, R.id.rb_tour_guide, "field 'rbTourGuide'");
    view = finder.findRequiredView(source, R.id.lv_tour_guide, "field 'lvTourGuide'");
    target.lvTourGuide = finder.castView(view, R.id.lv_tour_guide, "field 'lvTourGuide'");
    view = finder.findRequiredView(source, R.id.bn_commit, "field 'bnCommit' and method 'onClick'");
    target.bnCommit = finder.castView(view, R.id.bn_commit, "field 'bnCommit'");
    // Only bn_commit, iv_left_title and rl_add get listeners; the radio buttons are left for the
    // activity, which listens on rgState itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_center_title, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center_title, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.ll_repart, "field 'llRepart'");
    target.llRepart = finder.castView(view, R.id.ll_repart, "field 'llRepart'");
    view = finder.findRequiredView(source, R.id.rg_state, "field 'rgState'");
    target.rgState = finder.castView(view, R.id.rg_state, "field 'rgState'");
    // The back arrow and the add row have no field, only a click listener.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind are not removed; any later use of these fields in the activity
    // sees null.
    target.etRequire = null;
    target.rbTravel = null;
    target.rbTourGuide = null;
    target.lvTourGuide = null;
    target.bnCommit = null;
    target.rlTitle = null;
    target.tvCenter = null;
    target.llRepart = null;
    target.rgState = null;
  }
}
