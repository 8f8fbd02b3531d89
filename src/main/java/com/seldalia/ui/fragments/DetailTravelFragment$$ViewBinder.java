/*
 * Fills DetailTravelFragment's twelve TextView fields from its inflated layout and clears them
 * again. ButterKnife.bind on the fragment runs bind, which looks up each id, requires the view to
 * be present and casts it to the field's type; ButterKnife.unbind runs unbind, which sets the same
 * twelve fields to null. Each id here matches the @Bind annotation on the fragment field of the
 * same name.
 */
package com.seldalia.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldalia.R;

public class DetailTravelFragment$$ViewBinder<T extends DetailTravelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the layout root passed to ButterKnife.bind; the quoted text only names the field in
   * the error raised when a view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view missing from the layout stops binding here with an exception, so the layout must
    // contain all twelve ids.
    view = finder.findRequiredView(source, R.id.tv_tavel_name_value, "field 'tvTavelNameValue'");
    target.tvTavelNameValue = finder.castView(view, R.id.tv_tavel_name_value, "field 'tvTavelNameValue'");
    view = finder.findRequiredView(source, R.id.tv_tavel_group_num_value, "field 'tvTavelGroupNumValue'");
    target.tvTavelGroupNumValue = finder.castView(view, R.id.tv_tavel_group_num_value, "field 'tvTavelGroupNumValue'");
    view = finder.findRequiredView(source, R.id.tv_tavel_tourist_value, "field 'tvTavelTouristValue'");
    target.tvTavelTouristValue = finder.castView(view, R.id.tv_tavel_tourist_value, "field 'tvTavelTouristValue'");
    view = finder.findRequiredView(source, R.id.tv_tavel_tourist_nationality_value, "field 'tvTavelTouristNationalityValue'");
    target.tvTavelTouristNationalityValue = finder.castView(view, R.id.tv_tavel_tourist_nationality_value, "field 'tvTavelTouristNationalityValue'");
    view = finder.findRequiredView(source, R.id.tv_tavel_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_tavel_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_tavel_browse_value, "field 'tvTavelBrowseValue'");
    target.tvTavelBrowseValue = finder.castView(view, R.id.tv_tavel_browse_value, "field 'tvTavelBrowseValue'");
    view = finder.findRequiredView(source, R.id.tv_travel_name, "field 'tvTravelName'");
    target.tvTravelName = finder.castView(view, R.id.tv_travel_name, "field 'tvTravelName'");
    view = finder.findRequiredView(source, R.id.tv_travel_group_num, "field 'tvTravelGroupNum'");
    target.tvTravelGroupNum = finder.castView(view, R.id.tv_travel_group_num, "field 'tvTravelGroupNum'");
    view = finder.findRequiredView(source, R.id.tv_travel_tourist_num, "field 'tvTravelTouristNum'");
    target.tvTravelTouristNum = finder.castView(view, R.id.tv_travel_tourist_num, "field 'tvTravelTouristNum'");
    view = finder.findRequiredView(source, R.id.tv_travel_tourist_nationality, "field 'tvTravelTouristNationality'");
    target.tvTravelTouristNationality = finder.castView(view, R.id.tv_travel_tourist_nationality, "field 'tvTravelTouristNationality'");
    view = finder.findRequiredView(source, R.id.tv_travel_date, "field 'tvTravelDate'");
    target.tvTravelDate = finder.castView(view, R.id.tv_travel_date, "field 'tvTravelDate'");
    view = finder.findRequiredView(source, R.id.tv_travel_browse_city, "field 'tvTravelBrowseCity'");
    target.tvTravelBrowseCity = finder.castView(view, R.id.tv_travel_browse_city, "field 'tvTravelBrowseCity'");
  }

  /**
   * Leaves no field pointing at a destroyed view tree; DetailTravelFragment's request callback
   * tests tvTavelNameValue for null to skip writing after this runs.
   */
  @Override public void unbind(T target) {
    target.tvTavelNameValue = null;
    target.tvTavelGroupNumValue = null;
    target.tvTavelTouristValue = null;
    target.tvTavelTouristNationalityValue = null;
    target.tvDate = null;
    target.tvTavelBrowseValue = null;
    target.tvTravelName = null;
    target.tvTravelGroupNum = null;
    target.tvTravelTouristNum = null;
    target.tvTravelTouristNationality = null;
    target.tvTravelDate = null;
    target.tvTravelBrowseCity = null;
  }
}
