/*
 * Looks up each required view of a SeachTravelActivty by id, casts it into the matching activity
 * field, and attaches debounced click listeners that all forward to the activity's single onClick,
 * which then branches on the view id. Four ids get a listener: the clear-history button, the
 * language text, the back view and the search button. The last two are only wired for clicks and
 * are not stored in fields. unbind nulls the seven stored fields but does not remove any listener.
 */
package com.seldalia.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.seldalia.R;

public class SeachTravelActivty$$ViewBinder<T extends SeachTravelActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description goes
    // into that error message. A layout lacking any of these ids fails at bind time, not at first
    // use.
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.search_title_layout, "field 'searchTitleLayout'");
    target.searchTitleLayout = finder.castView(view, R.id.search_title_layout, "field 'searchTitleLayout'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.bn_clear_history, "field 'bnClearHistory' and method 'onClick'");
    target.bnClearHistory = finder.castView(view, R.id.bn_clear_history, "field 'bnClearHistory'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on the clear button
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
    target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    view = finder.findRequiredView(source, R.id.lv_travel, "field 'lvTravel'");
    target.lvTravel = finder.castView(view, R.id.lv_travel, "field 'lvTravel'");
    // The text view is both stored and made clickable, and onClick opens the language popup below
    // it.
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onClick'");
    target.tvLanguage = finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets only a listener, so the activity holds no reference to it.
    view = finder.findRequiredView(source, R.id.search_back_view, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are released; views still carry listeners that capture target.
   */
  @Override public void unbind(T target) {
    target.etSearchContent = null;
    target.searchTitleLayout = null;
    target.lvHistory = null;
    target.bnClearHistory = null;
    target.llHistory = null;
    target.lvTravel = null;
    target.tvLanguage = null;
  }
}
