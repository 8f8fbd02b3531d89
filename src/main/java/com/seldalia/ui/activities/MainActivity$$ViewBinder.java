/*
 * Binds MainActivity's bottom-bar views, badges and fragment container to its fields after the
 * layout is inflated, and clears them again. bind looks up each id in source through the finder,
 * casts the view to the field's type and assigns it. The four tab containers also get a click
 * listener that passes the clicked view to the activity's changeTab. unbind sets the same fifteen
 * fields to null, so both methods must name the same fields.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class MainActivity$$ViewBinder<T extends com.seldalia.ui.activities.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is the activity whose fields are filled and source is what the finder searches, so the
   * two can be different objects. Every lookup is required, so the layout must contain each id; a
   * missing one stops binding, and only the fields before it are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is absent; castView
    // uses it the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.tv_main_round3, "field 'tvRoundMsg'");
    target.tvRoundMsg = finder.castView(view, R.id.tv_main_round3, "field 'tvRoundMsg'");
    view = finder.findRequiredView(source, R.id.fl_fragments, "field 'flFragments'");
    target.flFragments = finder.castView(view, R.id.fl_fragments, "field 'flFragments'");
    view = finder.findRequiredView(source, R.id.tv_main_round4, "field 'tvRound'");
    target.tvRound = finder.castView(view, R.id.tv_main_round4, "field 'tvRound'");
    // All four tab containers route to changeTab, which tells them apart by view id, so the
    // ids here must match its switch.
    view = finder.findRequiredView(source, R.id.ll_tour, "field 'llTour' and method 'changeTab'");
    target.llTour = finder.castView(view, R.id.ll_tour, "field 'llTour'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap runs changeTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_news, "field 'llNews' and method 'changeTab'");
    target.llNews = finder.castView(view, R.id.ll_news, "field 'llNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_circle, "field 'rlCricle' and method 'changeTab'");
    target.rlCricle = finder.castView(view, R.id.rl_circle, "field 'rlCricle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_me, "field 'rlMe' and method 'changeTab'");
    target.rlMe = finder.castView(view, R.id.rl_me, "field 'rlMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.changeTab(v);
      }
    });
    // Icons and labels have no listener of their own; they are bound so checkButton can recolor
    // them.
    view = finder.findRequiredView(source, R.id.iv_tour, "field 'ivTour'");
    target.ivTour = finder.castView(view, R.id.iv_tour, "field 'ivTour'");
    view = finder.findRequiredView(source, R.id.iv_news, "field 'ivNews'");
    target.ivNews = finder.castView(view, R.id.iv_news, "field 'ivNews'");
    view = finder.findRequiredView(source, R.id.iv_cicle, "field 'ivCircle'");
    target.ivCircle = finder.castView(view, R.id.iv_cicle, "field 'ivCircle'");
    view = finder.findRequiredView(source, R.id.iv_me, "field 'ivMe'");
    target.ivMe = finder.castView(view, R.id.iv_me, "field 'ivMe'");
    view = finder.findRequiredView(source, R.id.tv_tour, "field 'tvTour'");
    target.tvTour = finder.castView(view, R.id.tv_tour, "field 'tvTour'");
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tvNews'");
    target.tvNews = finder.castView(view, R.id.tv_news, "field 'tvNews'");
    view = finder.findRequiredView(source, R.id.tv_cicle, "field 'tvCircle'");
    target.tvCircle = finder.castView(view, R.id.tv_cicle, "field 'tvCircle'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'tvMe'");
    target.tvMe = finder.castView(view, R.id.tv_me, "field 'tvMe'");
  }

  /**
   * ButterKnife.unbind reaches this from MainActivity.onDestroy; after it the activity no longer
   * holds its views, and any later use of these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvRoundMsg = null;
    target.flFragments = null;
    target.tvRound = null;
    target.llTour = null;
    target.llNews = null;
    target.rlCricle = null;
    target.rlMe = null;
    target.ivTour = null;
    target.ivNews = null;
    target.ivCircle = null;
    target.ivMe = null;
    target.tvTour = null;
    target.tvNews = null;
    target.tvCircle = null;
    target.tvMe = null;
  }
}
