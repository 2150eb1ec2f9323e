/*
 * Binds MainActivity's view fields to the views in its layout through ButterKnife's Finder, and
 * clears them again. inject looks up each id in source and casts the result to the field's
 * declared type. reset sets the same nineteen fields back to null. Both methods write the fields
 * directly, so none of those fields can be private in MainActivity.
 */
package com.dalrira.zhj;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
  /**
   * Every lookup is required. findRequiredView fails with an error naming the quoted field when
   * the id is not found in source, so one missing view stops the injection. Each view that is
   * found is cast to its field's type, and a view of another class throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (com.dalrira.zhj.view.MyGridView) view;
    view = finder.findRequiredView(source, R.id.ad_view_line, "field 'ad_view_line'");
    // ad_view_line is declared as a plain View, so it is assigned without a cast.
    target.ad_view_line = view;
    view = finder.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    target.ad_view = (android.widget.FrameLayout) view;
    // The quoted names follow the fields, not the ids: slider fills mDemoSlider and city fills
    // cityName.
    view = finder.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
    target.mDemoSlider = (com.daimajia.slider.library.SliderLayout) view;
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'custom_indicator'");
    target.custom_indicator = (com.daimajia.slider.library.Indicators.PagerIndicator) view;
    view = finder.findRequiredView(source, R.id.city, "field 'cityName'");
    target.cityName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lv_title, "field 'lv_title'");
    target.lv_title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.layout_yue_item, "field 'layout_yue_item'");
    target.layout_yue_item = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_jifen_item, "field 'layout_jifen_item'");
    target.layout_jifen_item = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sell_in_btn, "field 'sell_in_btn'");
    target.sell_in_btn = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_query_btn, "field 'order_query_btn'");
    target.order_query_btn = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sell_out_btn, "field 'sell_out_btn'");
    target.sell_out_btn = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.growth_bar, "field 'growth_bar'");
    target.growth_bar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bill_num, "field 'bill_num'");
    target.bill_num = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    target.headImageView = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.nickNameTextView, "field 'nickNameTextView'");
    target.nickNameTextView = (android.widget.TextView) view;
  }

  /**
   * Undoes inject field by field. After this runs, the activity must not touch these views until
   * inject is called again.
   */
  public static void reset(com.dalrira.zhj.MainActivity target) {
    target.gridview = null;
    target.ad_view_line = null;
    target.ad_view = null;
    target.mDemoSlider = null;
    target.custom_indicator = null;
    target.cityName = null;
    target.lv_title = null;
    target.progressBar = null;
    target.layout_yue_item = null;
    target.layout_jifen_item = null;
    target.sell_in_btn = null;
    target.order_query_btn = null;
    target.sell_out_btn = null;
    target.growth_bar = null;
    target.bill_num = null;
    target.yue = null;
    target.jifen = null;
    target.headImageView = null;
    target.nickNameTextView = null;
  }
}
