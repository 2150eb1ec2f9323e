/*
 * Copies view references from the activity's inflated layout into ten fields of
 * OrderSubmitOKActivity, and clears them again. inject looks up each id through the Finder and
 * casts the view to the field's declared widget type; reset sets the same ten fields back to null
 * so the activity stops holding the views.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderSubmitOKActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids fails here instead of
   * leaving a null field; the quoted text names the field in that failure's message. Each cast
   * must match the widget type the layout declares for that id, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final OrderSubmitOKActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.my_title, "field 'my_title'");
    target.my_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_img, "field 'my_img'");
    target.my_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_order, "field 'my_order'");
    target.my_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_home, "field 'my_home'");
    target.my_home = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_mall, "field 'my_mall'");
    target.my_mall = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_title, "field 'tip_title'");
    target.tip_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_bar, "field 'order_bar'");
    target.order_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.home_bar, "field 'home_bar'");
    target.home_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point_bar, "field 'point_bar'");
    target.point_bar = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject assigns, in the same order; any field added to inject needs a
   * matching line here.
   */
  public static void reset(OrderSubmitOKActivity target) {
    target.mToolbar = null;
    target.my_title = null;
    target.my_img = null;
    target.my_order = null;
    target.my_home = null;
    target.my_mall = null;
    target.tip_title = null;
    target.order_bar = null;
    target.home_bar = null;
    target.point_bar = null;
  }
}
