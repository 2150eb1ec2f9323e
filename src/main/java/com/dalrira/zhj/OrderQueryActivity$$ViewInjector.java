/*
 * Binds the eight view fields of OrderQueryActivity to views found by resource id, and clears them
 * again. The inject method has to run after the activity's layout is set, because each lookup is a
 * required one. The reset method nulls the same fields so the views are no longer held.
 */
package com.dalrira.zhj;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class OrderQueryActivity$$ViewInjector {
  /**
   * Each step looks up one id in source, casts the view to the field's type and stores it in
   * target. The quoted text names the field in the error raised when a view is missing. The no_img
   * field is bound to R.id.no_net_img.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.OrderQueryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  /**
   * Sets every field that inject filled back to null. The activity must not touch these views
   * again until inject runs once more.
   */
  public static void reset(com.dalrira.zhj.OrderQueryActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.mPullToRefreshLayout = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
    target.list = null;
  }
}
