/*
 * Binds the eleven views of PointMallSearchResultActivity's layout into its package-private
 * fields, and can clear them again. ButterKnife.inject(this) in the activity's onCreate reaches
 * inject. inject looks up each id in source through finder and casts the found view to the field's
 * declared type. reset sets the same eleven fields back to null.
 */
package com.dalrira.zhj;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.ExpandTabView;

public class PointMallSearchResultActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent and names the quoted field in its message. A view
   * of the wrong class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.PointMallSearchResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.point_mall_lay, "field 'point_mall_lay'");
    target.point_mall_lay = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (android.widget.RelativeLayout) view;
    // The id no_net_img is stored in no_img, so an error for it names the field, not the id.
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandTabView'");
    target.expandTabView = (com.dalrira.zhj.view.ExpandTabView) view;
    view = finder.findRequiredView(source, R.id.mypoint, "field 'mypoint'");
    target.mypoint = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject set, so the views are no longer referenced through the
   * activity.
   */
  public static void reset(com.dalrira.zhj.PointMallSearchResultActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.mPullToRefreshLayout = null;
    target.point_mall_lay = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
    target.list = null;
    target.expandTabView = null;
    target.mypoint = null;
  }
}
