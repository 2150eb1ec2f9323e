/*
 * Copies nine views from a layout into QuanZiActivity's fields and clears them again. inject looks
 * up each id in source through the finder and casts the view to the field's widget type. reset
 * sets the same nine fields back to null. Both methods must list the same fields, so a view added
 * to the activity needs a line in each.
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

public class QuanZiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.QuanZiActivity target, Object source) {
    View view;
    // The quoted text names the field and is given to the finder for its error message when source
    // lacks the id.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.friend_list, "field 'friend_list'");
    target.friend_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.go_btn, "field 'go_btn'");
    target.go_btn = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    // Ids and field names need not match: the view with id no_net_img fills no_img, and ptr_layout
    // fills mPullToRefreshLayout.
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
  }

  public static void reset(com.dalrira.zhj.QuanZiActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.mPullToRefreshLayout = null;
    target.friend_list = null;
    target.go_btn = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
  }
}
