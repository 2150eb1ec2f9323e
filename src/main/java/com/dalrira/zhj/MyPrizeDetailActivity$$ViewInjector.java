/*
 * Binds MyPrizeDetailActivity's ten view fields to views found by id in source and clears them
 * again. inject looks up each id through findRequiredView, whose text argument names the field in
 * the failure raised for a missing id, and casts the view to the field's type: a Toolbar, five
 * TextViews for the recipient and courier details, the tracking ListView, the status panel with
 * its image, and the retry Button. reset sets all ten back to null so the activity no longer holds
 * its views.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyPrizeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.MyPrizeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.wuliu_company, "field 'wuliu_company'");
    target.wuliu_company = (TextView) view;
    view = finder.findRequiredView(source, R.id.wuliu_num, "field 'wuliu_num'");
    target.wuliu_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.wuliu_list, "field 'wuliu_list'");
    target.wuliu_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    // The view with id no_net_img fills the field no_img, as in the prize list screen.
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
  }

  public static void reset(com.dalrira.zhj.MyPrizeDetailActivity target) {
    target.mToolbar = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.wuliu_company = null;
    target.wuliu_num = null;
    target.wuliu_list = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
  }
}
