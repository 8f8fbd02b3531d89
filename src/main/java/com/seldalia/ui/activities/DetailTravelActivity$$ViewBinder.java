/*
 * Connects the activity's views to its fields and its single click handler. bind looks up each
 * view by id in source through the Finder and casts it into the matching target field. Each
 * clickable view gets a DebouncingOnClickListener that forwards to target.onClick, so one method
 * receives every click and tells them apart by view id. unbind later clears the same fields so the
 * activity no longer holds the views. Every lookup uses findRequiredView, so the layout set on the
 * target must contain all of these ids before bind is called.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

/**
 * T is bounded to DetailTravelActivity so the binder can write the activity's package-private view
 * fields and call its onClick directly.
 */
public class DetailTravelActivity$$ViewBinder<T extends com.seldalia.ui.activities.DetailTravelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method it serves, and that text is used
   * in the error that findRequiredView throws when the id is absent from source. castView then
   * converts the plain View to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_toursit_journey, "field 'llTouristAndPlan'");
    target.llTouristAndPlan = finder.castView(view, R.id.ll_toursit_journey, "field 'llTouristAndPlan'");
    view = finder.findRequiredView(source, R.id.rl_tourist, "field 'rlTourist' and method 'onClick'");
    target.rlTourist = finder.castView(view, R.id.rl_tourist, "field 'rlTourist'");
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap reaches onClick once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_journey, "field 'rlJourney' and method 'onClick'");
    target.rlJourney = finder.castView(view, R.id.rl_journey, "field 'rlJourney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.bn_join_group, "field 'bnGroup' and method 'onClick'");
    target.bnGroup = finder.castView(view, R.id.bn_join_group, "field 'bnGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // llGroup, lvRemark, rlTitle, tvCenter and llTouristAndPlan are bound as fields only, with no
    // listener, because their ids are not in the activity's click list.
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
    view = finder.findRequiredView(source, R.id.tv_inside_group, "field 'tvInsideGroup' and method 'onClick'");
    target.tvInsideGroup = finder.castView(view, R.id.tv_inside_group, "field 'tvInsideGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_outside_group, "field 'tvOutSideGroup' and method 'onClick'");
    target.tvOutSideGroup = finder.castView(view, R.id.tv_outside_group, "field 'tvOutSideGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark' and method 'onClick'");
    target.rlRemark = finder.castView(view, R.id.rl_remark, "field 'rlRemark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_more_remark, "field 'tvMoreMsg' and method 'onClick'");
    target.tvMoreMsg = finder.castView(view, R.id.tv_more_remark, "field 'tvMoreMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_remark, "field 'lvRemark'");
    target.lvRemark = finder.castView(view, R.id.lv_remark, "field 'lvRemark'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_center_title, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center_title, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.rl_accomplish, "field 'rlAccomplish' and method 'onClick'");
    target.rlAccomplish = finder.castView(view, R.id.rl_accomplish, "field 'rlAccomplish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The back icon gets a click listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_left_title, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls each field that bind assigned, in the same order. The click listeners stay attached to
   * the views, but the activity stops holding references to them.
   */
  @Override public void unbind(T target) {
    target.llTouristAndPlan = null;
    target.rlTourist = null;
    target.rlJourney = null;
    target.bnGroup = null;
    target.llGroup = null;
    target.tvInsideGroup = null;
    target.tvOutSideGroup = null;
    target.rlRemark = null;
    target.tvMoreMsg = null;
    target.lvRemark = null;
    target.rlTitle = null;
    target.tvCenter = null;
    target.rlAccomplish = null;
  }
}
