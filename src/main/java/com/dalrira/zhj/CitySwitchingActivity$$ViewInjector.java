/*
 * Binds the views of CitySwitchingActivity's layout into its fields and clears them again. inject
 * looks up each id through the Finder and casts the result to the field's declared type. reset
 * nulls the same six fields so the activity stops holding the views.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CitySwitchingActivity$$ViewInjector {
  /**
   * Each lookup passes a field description so a missing id can be reported by field name. Each
   * cast assumes the layout declares that id with a matching view type.
   */
  public static void inject(ButterKnife.Finder finder, final CitySwitchingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
      view = finder.findRequiredView(source, R.id.city_scroll_view, "field 'city_scroll_view'");
      target.city_scroll_view = (ScrollView) view;
      view = finder.findRequiredView(source, R.id.current_city_name, "field 'current_city_name'");
      target.current_city_name = (TextView) view;
      view = finder.findRequiredView(source, R.id.btn_switch, "field 'btn_switch'");
      target.btn_switch = (TextView) view;
      view = finder.findRequiredView(source, R.id.qz_btn, "field 'qz_btn'");
      target.qz_btn = (TextView) view;
      view = finder.findRequiredView(source, R.id.xm_btn, "field 'xm_btn'");
      target.xm_btn = (TextView) view;
  }

  public static void reset(CitySwitchingActivity target) {
    target.mToolbar = null;
      target.city_scroll_view = null;
      target.current_city_name = null;
      target.btn_switch = null;
      target.qz_btn = null;
      target.xm_btn = null;
  }
}
