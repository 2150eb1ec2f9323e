/*
 * Binds the views of the inflated order-detail layout to the matching fields of an
 * OrderDetailFragment, and later releases them. inject looks up each id through the supplied
 * ButterKnife finder, casts the view to the field's declared widget type and stores it on the
 * target. reset nulls the same fields. ButterKnife.inject(this, view) in the fragment reaches this
 * class, so every field is set before the fragment touches any of them.
 */
package com.dalrira.zhj.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalrira.zhj.R;

/**
 * Holds no state. Both methods are static and write straight into the fragment's package-visible
 * fields, which is why this class sits in the fragment's package.
 */
public class OrderDetailFragment$$ViewInjector {
  /**
   * source is the inflated root view passed by the fragment. Each findRequiredView call fails with
   * an error carrying its description string when the id is absent. A layout lacking one of these
   * ids therefore stops injection at that lookup, and the fields after it stay null.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.fragment.OrderDetailFragment target, Object source) {
    // Scratch slot reused for every lookup before it is cast into its typed field.
    View view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    // The cast is checked at run time, so a view with this id of another class throws
    // ClassCastException here rather than later in the fragment.
    target.load_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.detail_scroll_view, "field 'detail_scroll_view'");
    target.detail_scroll_view = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menu_list'");
    // The layout must declare this exact ListViewForScrollView class or a subclass, or the cast
    // fails.
    target.menu_list = (com.dalrira.zhj.view.ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.staff_image, "field 'staff_image'");
    target.staff_image = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.staff_name, "field 'staff_name'");
    target.staff_name = (android.widget.TextView) view;
    // Layout id order_id is stored in the field order_id_text. The fragment's own order_id is a
    // separate String holding the request argument.
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id_text'");
    target.order_id_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.payables, "field 'payables'");
    target.payables = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.disbursements, "field 'disbursements'");
    target.disbursements = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_way, "field 'pay_way'");
    target.pay_way = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.nine_bar, "field 'nine_bar'");
    target.nine_bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.dispatching_bar, "field 'dispatching_bar'");
    target.dispatching_bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.coupon_bar, "field 'coupon_bar'");
    target.coupon_bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.nine, "field 'nine'");
    target.nine = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.dispatching, "field 'dispatching'");
    target.dispatching = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sd_time, "field 'sd_time'");
    target.sd_time = (android.widget.TextView) view;
    // reward_bar is bound here although the fragment declares it after its other fields; the order
    // of bindings does not change the result.
    view = finder.findRequiredView(source, R.id.reward_bar, "field 'reward_bar'");
    target.reward_bar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scy_bar, "field 'scy_bar'");
    target.scy_bar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.reward_money_bar, "field 'reward_money_bar'");
    target.reward_money_bar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reward_integral_bar, "field 'reward_integral_bar'");
    target.reward_integral_bar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reward_growth_bar, "field 'reward_growth_bar'");
    target.reward_growth_bar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reward_money, "field 'reward_money'");
    target.reward_money = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reward_integral, "field 'reward_integral'");
    target.reward_integral = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reward_growth, "field 'reward_growth'");
    target.reward_growth = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.remark_bar, "field 'remark_bar'");
    target.remark_bar = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = (android.widget.TextView) view;
  }

  /**
   * Nulls every field inject set, so the fragment no longer holds the view tree. Any fragment code
   * that runs afterwards sees these fields as null.
   */
  public static void reset(com.dalrira.zhj.fragment.OrderDetailFragment target) {
    target.load_img = null;
    target.loading_view = null;
    target.detail_scroll_view = null;
    target.no_network = null;
    target.refresh_btn = null;
    target.menu_list = null;
    target.staff_image = null;
    target.staff_name = null;
    target.order_id_text = null;
    target.order_time = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.payables = null;
    target.disbursements = null;
    target.pay_way = null;
    target.nine_bar = null;
    target.dispatching_bar = null;
    target.coupon_bar = null;
    target.nine = null;
    target.dispatching = null;
    target.coupon = null;
    target.sd_time = null;
    target.reward_bar = null;
    target.scy_bar = null;
    target.reward_money_bar = null;
    target.reward_integral_bar = null;
    target.reward_growth_bar = null;
    target.reward_money = null;
    target.reward_integral = null;
    target.reward_growth = null;
    target.remark_bar = null;
    target.remark = null;
  }
}
