/*
 * Binds each of the 23 view fields of SellActivityOther to the view with the matching id, and
 * clears those fields again. inject looks up every id through the Finder and casts each found view
 * to the field's declared type. reset sets the same fields back to null.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.MyListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SellActivityOther$$ViewInjector {
  /**
   * Runs through ButterKnife.inject(this) in the activity's onCreate, after setContentView, so
   * every id is looked up in the inflated layout; source is the object the Finder searches. Every
   * lookup uses findRequiredView, which fails at once with the quoted field description if the id
   * is absent, so no field is left null. The casts require compatible view classes in the layout:
   * for example, close_img must be a FrameLayout even though the activity treats it as a clickable
   * icon.
   */
  public static void inject(ButterKnife.Finder finder, com.dalrira.zhj.SellActivityOther target, Object source) {
    View view;
    // The third argument only names the target field in the failure message, so it must match the
    // field that the next line assigns.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.type_title_1, "field 'type_title_1'");
    target.type_title_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_title_2, "field 'type_title_2'");
    target.type_title_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_title_3, "field 'type_title_3'");
    target.type_title_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_title_4, "field 'type_title_4'");
    target.type_title_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_tip, "field 'money_tip'");
    target.money_tip = (TextView) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menu_list'");
    target.menu_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.all_num, "field 'all_num'");
    target.all_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_money, "field 'all_money'");
    target.all_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_bottom_bar, "field 'price_bottom_bar'");
    target.price_bottom_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.state_bottom_bar, "field 'state_bottom_bar'");
    target.state_bottom_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.shop_state_title, "field 'shop_state_title'");
    target.shop_state_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.open_img, "field 'open_img'");
    target.open_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.car_view, "field 'car_view'");
    target.car_view = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.open_view, "field 'open_view'");
    target.open_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
    target.order_list = (MyListView) view;
  }

  /**
   * Drops every reference that inject stored. Afterwards any activity code that touches these
   * fields sees null until inject runs again.
   */
  public static void reset(com.dalrira.zhj.SellActivityOther target) {
    target.mToolbar = null;
    target.type_title_1 = null;
    target.type_title_2 = null;
    target.type_title_3 = null;
    target.type_title_4 = null;
    target.money_tip = null;
    target.load_img = null;
    target.loading_view = null;
    target.menu_list = null;
    target.list = null;
    target.no_network = null;
    target.refresh_btn = null;
    target.all_num = null;
    target.all_money = null;
    target.submit = null;
    target.price_bottom_bar = null;
    target.state_bottom_bar = null;
    target.shop_state_title = null;
    target.open_img = null;
    target.car_view = null;
    target.close_img = null;
    target.open_view = null;
    target.order_list = null;
  }
}
