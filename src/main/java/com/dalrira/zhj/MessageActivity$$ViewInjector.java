/*
 * Binds the views of a MessageActivity to its fields and clears them again, for ButterKnife.
 * inject looks up each view by resource id in the given source through the Finder and casts it to
 * the field's type. reset sets the same nine fields back to null.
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

public class MessageActivity$$ViewInjector {
  /**
   * findRequiredView fails for any id not found in source and names the field in its message, so
   * every id listed here must exist in the layout the source holds. A view of a different type
   * than its field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.point_mall_lay, "field 'point_mall_lay'");
    target.point_mall_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  public static void reset(MessageActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.mPullToRefreshLayout = null;
    target.point_mall_lay = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
    target.list = null;
  }
}
