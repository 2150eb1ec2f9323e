/*
 * Binds the views of BlanceActivity's layout to the activity's fields by id, and clears those
 * fields again. inject asks the ButterKnife Finder for each required view under source, casts it
 * to the field's type and assigns it directly. This is why the activity's bound fields cannot be
 * private. reset sets the same eleven fields back to null. The quoted field name in each lookup is
 * the text used when a view with that id is absent.
 */
package com.dalrira.zhj;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BlanceActivity$$ViewInjector {
  /**
   * Each id is looked up and assigned in turn, so every listed view must exist in the layout that
   * source holds.
   */
  public static void inject(ButterKnife.Finder finder, final BlanceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.expandlist, "field 'mlistView'");
    target.mlistView = (ListView) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    // The field no_img is filled from the view with id no_net_img; the field and id names differ
    // here.
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.blance_bar, "field 'blance_bar'");
    target.blance_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.money_one, "field 'money_one'");
    target.money_one = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_two, "field 'money_two'");
    target.money_two = (TextView) view;
  }

  /**
   * Only the fields are nulled; the views and their listeners are left as they are.
   */
  public static void reset(BlanceActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.mPullToRefreshLayout = null;
    target.mlistView = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
    target.blance_bar = null;
    target.money_one = null;
    target.money_two = null;
  }
}
