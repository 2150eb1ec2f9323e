/*
 * Binds the sixteen views of the MainActivityNoLogin layout to that activity's fields, and clears
 * them again. inject looks up each view by id through the ButterKnife finder, casts it to the
 * field's type and assigns it directly. reset sets the same fields back to null. inject can only
 * succeed once the activity's layout is in place.
 */
package com.dalrira.zhj;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.MyGridView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivityNoLogin$$ViewInjector {
  /**
   * Every lookup is required, so a missing id stops injection. The quoted text names the target
   * field in the failure message. Each cast must match the real view class in the layout, or it
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivityNoLogin target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.growth_bar, "field 'growth_bar'");
    target.growth_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    target.headImageView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.ad_view_line, "field 'ad_view_line'");
    // No cast is needed here because ad_view_line is declared as a plain View.
    target.ad_view_line = view;
    view = finder.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    target.ad_view = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.top_scroll_view, "field 'top_scroll_view'");
    target.top_scroll_view = (ScrollView) view;
    // The id is slider but the field is mDemoSlider. The message text follows the field name, not
    // the id.
    view = finder.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
    target.mDemoSlider = (SliderLayout) view;
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'custom_indicator'");
    target.custom_indicator = (PagerIndicator) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.login_btn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_btn, "field 'register_btn'");
    target.register_btn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sell_in_btn, "field 'sell_in_btn'");
    target.sell_in_btn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_query_btn, "field 'order_query_btn'");
    target.order_query_btn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sell_out_btn, "field 'sell_out_btn'");
    target.sell_out_btn = (LinearLayout) view;
    // The id city is bound to the field cityName.
    view = finder.findRequiredView(source, R.id.city, "field 'cityName'");
    target.cityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject set, so the views are no longer referenced through the
   * activity.
   */
  public static void reset(MainActivityNoLogin target) {
    target.gridview = null;
    target.growth_bar = null;
    target.headImageView = null;
    target.ad_view_line = null;
    target.ad_view = null;
    target.top_scroll_view = null;
    target.mDemoSlider = null;
    target.custom_indicator = null;
    target.login_btn = null;
    target.register_btn = null;
    target.sell_in_btn = null;
    target.order_query_btn = null;
    target.sell_out_btn = null;
    target.cityName = null;
    target.login = null;
    target.register = null;
  }
}
