/*
 * Looks up each bound view of OrderQueryDetailActivity by resource id through the supplied Finder,
 * casts it to the field's declared type and stores it in that field, while reset sets the same
 * fields back to null. inject has to run after the layout holding these ids has been set, and the
 * activity calls it right after setContentView. Every lookup is a required one, so one missing id
 * stops the whole binding. The quoted field description is the text ButterKnife puts in the error
 * it raises for that id.
 */
package com.dalrira.zhj;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.ListViewForScrollView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class OrderQueryDetailActivity$$ViewInjector {
  /**
   * Each pair of lines looks up one id and assigns one field, and no step reads an earlier result.
   * Reordering the pairs therefore changes nothing except which missing view is reported first.
   * The source may be the activity itself or a view, and the Finder decides how to search it.
   */
  public static void inject(ButterKnife.Finder finder, OrderQueryDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.payables, "field 'payables'");
    target.payables = (TextView) view;
    view = finder.findRequiredView(source, R.id.disbursements, "field 'disbursements'");
    target.disbursements = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_growth_bar, "field 'reward_growth_bar'");
    target.reward_growth_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.reward_integral, "field 'reward_integral'");
    target.reward_integral = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_integral_bar, "field 'reward_integral_bar'");
    target.reward_integral_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.pay_way, "field 'pay_way'");
    target.pay_way = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_growth, "field 'reward_growth'");
    target.reward_growth = (TextView) view;
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menu_list'");
    // The cast must match the view class declared in the layout. If order_detail_activity used a
    // plain ListView for menu_list, this line would throw ClassCastException.
    target.menu_list = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.coupon_bar, "field 'coupon_bar'");
    target.coupon_bar = (RelativeLayout) view;
    // The resource id order_id goes to the field order_id_text, not to a field named order_id. The
    // activity already uses order_id for the order number it reads from the intent.
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id_text'");
    target.order_id_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_bar, "field 'reward_bar'");
    target.reward_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.nine_bar, "field 'nine_bar'");
    target.nine_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.dispatching_bar, "field 'dispatching_bar'");
    target.dispatching_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_money, "field 'reward_money'");
    target.reward_money = (TextView) view;
    // The ptr_layout id fills mPullToRefreshLayout. The activity sets this field's refreshing flag
    // and registers it with the pull-to-refresh library, so it has to be bound before onCreate
    // reaches those calls.
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.nine, "field 'nine'");
    target.nine = (TextView) view;
    view = finder.findRequiredView(source, R.id.dispatching, "field 'dispatching'");
    target.dispatching = (TextView) view;
    view = finder.findRequiredView(source, R.id.reward_money_bar, "field 'reward_money_bar'");
    target.reward_money_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_scroll_view, "field 'detail_scroll_view'");
    target.detail_scroll_view = (ScrollView) view;
  }

  /**
   * Clears every field that inject assigns so the target stops holding references to its views.
   * Any code that reads these fields after reset gets null.
   */
  public static void reset(OrderQueryDetailActivity target) {
    target.no_network = null;
    target.name = null;
    target.payables = null;
    target.disbursements = null;
    target.reward_growth_bar = null;
    target.reward_integral = null;
    target.coupon = null;
    target.reward_integral_bar = null;
    target.refresh_btn = null;
    target.pay_way = null;
    target.reward_growth = null;
    target.menu_list = null;
    target.coupon_bar = null;
    target.order_id_text = null;
    target.reward_bar = null;
    target.address = null;
    target.nine_bar = null;
    target.dispatching_bar = null;
    target.phone = null;
    target.reward_money = null;
    target.mPullToRefreshLayout = null;
    target.nine = null;
    target.dispatching = null;
    target.reward_money_bar = null;
    target.order_time = null;
    target.detail_scroll_view = null;
  }
}
