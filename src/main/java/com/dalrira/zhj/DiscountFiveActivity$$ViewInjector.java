/*
 * Binds the six views that DiscountFiveActivity uses from its layout into that activity's fields,
 * and later clears them. inject looks up each id in source through the finder and casts the view
 * to the field's widget type. Each lookup passes a quoted field description, which ButterKnife
 * puts in the error it raises when the id is absent. reset sets the same six fields back to null
 * so the activity keeps no views after teardown.
 */
package com.dalrira.zhj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class DiscountFiveActivity$$ViewInjector {
  /**
   * Each cast must match the widget type declared in the layout for that id, or a
   * ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.DiscountFiveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.point_mall_lay, "field 'point_mall_lay'");
    target.point_mall_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, so a field added to inject needs a matching line
   * here.
   */
  public static void reset(com.dalrira.zhj.DiscountFiveActivity target) {
    target.mPullToRefreshLayout = null;
    target.point_mall_lay = null;
    target.list = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
  }
}
