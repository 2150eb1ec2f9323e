/*
 * Connects OrderActivity's view fields to the views of its layout through ButterKnife. inject
 * looks up each view by resource ID in source through the Finder, casts it to the field's type and
 * stores it on target. reset sets those same fields back to null. inject has to run once the
 * layout holding these IDs exists and before the activity touches the fields, and reset leaves
 * every bound field null, so nothing may use them afterwards.
 */
package com.dalrira.zhj;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.ListViewForScrollView;

public class OrderActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so one missing ID makes the whole bind fail with an error
   * message carrying the quoted field description. A cast fails if the layout's view has a
   * different class than the field.
   */
  public static void inject(ButterKnife.Finder finder, final OrderActivity target, Object source) {
    // One local is reused for every lookup; it only carries each view from the find to its cast.
    View view;
    // The quoted text only describes the field for error messages; it does not affect which view
    // is found.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.dabao_bar, "field 'dabao_bar'");
    target.dabao_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.is_db, "field 'is_db'");
    target.is_db = (CheckBox) view;
    // Field and ID names differ here: ptr_layout is bound to mPullToRefreshLayout, typed as a
    // SwipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_net_img'");
    target.no_net_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.cancel_dd, "field 'cancel_dd'");
    target.cancel_dd = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
    // The list is the project's own ListViewForScrollView, so the layout must declare that class
    // for the cast to succeed.
    target.order_list = (ListViewForScrollView) view;
    view = finder.findRequiredView(source, R.id.discount_btn, "field 'discount_btn'");
    target.discount_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount_ok_btn, "field 'discount_ok_btn'");
    target.discount_ok_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount_et, "field 'discount_et'");
    // Cast to the support AppCompatEditText, unlike table_num_edit and remark below, which are
    // plain EditText.
    target.discount_et = (AppCompatEditText) view;
    view = finder.findRequiredView(source, R.id.order_scroll, "field 'order_scroll'");
    target.order_scroll = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.all_money, "field 'all_money'");
    target.all_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.real_money, "field 'real_money'");
    target.real_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount_money, "field 'discount_money'");
    target.discount_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.youhui_dialog_btn, "field 'youhui_dialog_btn'");
    target.youhui_dialog_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.exchange_bar, "field 'exchange_bar'");
    target.exchange_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.sx_freight_money, "field 'sx_freight_money'");
    target.sx_freight_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.sx_freight, "field 'sx_freight'");
    target.sx_freight = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_spinner, "field 'time_spinner'");
    target.time_spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.add_address_bar, "field 'add_address_bar'");
    target.add_address_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.address_bar_info, "field 'address_bar_info'");
    target.address_bar_info = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time_relay_bar, "field 'time_relay_bar'");
    target.time_relay_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.time_relay_bar_line, "field 'time_relay_bar_line'");
    // Stored without a cast, so this field accepts any View class the layout uses at this ID.
    target.time_relay_bar_line = view;
    view = finder.findRequiredView(source, R.id.time_remark_bar, "field 'time_remark_bar'");
    target.time_remark_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.table_num_bar, "field 'table_num_bar'");
    target.table_num_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scy_bar, "field 'scy_bar'");
    target.scy_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.scy_bar_line, "field 'scy_bar_line'");
    // Also stored as a plain View, like time_relay_bar_line.
    target.scy_bar_line = view;
    view = finder.findRequiredView(source, R.id.ewm_btn, "field 'ewm_btn'");
    target.ewm_btn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.table_num_edit, "field 'table_num_edit'");
    target.table_num_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = (EditText) view;
    // Names differ again: IDs name, phone and address fill name_text, phone_text and address_text.
    view = finder.findRequiredView(source, R.id.name, "field 'name_text'");
    target.name_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone_text'");
    target.phone_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address_text'");
    target.address_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = (TextView) view;
  }

  /**
   * Clears the same fields that inject fills, in the same order; a field added to inject also
   * needs a null assignment here.
   */
  public static void reset(OrderActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.dabao_bar = null;
    target.is_db = null;
    target.mPullToRefreshLayout = null;
    target.no_network = null;
    target.no_net_img = null;
    target.refresh_btn = null;
    target.cancel_dd = null;
    target.order_list = null;
    target.discount_btn = null;
    target.discount_ok_btn = null;
    target.discount_et = null;
    target.order_scroll = null;
    target.all_money = null;
    target.real_money = null;
    target.discount_money = null;
    target.submit = null;
    target.youhui_dialog_btn = null;
    target.exchange_bar = null;
    target.title = null;
    target.sx_freight_money = null;
    target.sx_freight = null;
    target.time_spinner = null;
    target.add_address_bar = null;
    target.address_bar_info = null;
    target.time_relay_bar = null;
    target.time_relay_bar_line = null;
    target.time_remark_bar = null;
    target.table_num_bar = null;
    target.scy_bar = null;
    target.scy_bar_line = null;
    target.ewm_btn = null;
    target.table_num_edit = null;
    target.remark = null;
    target.name_text = null;
    target.phone_text = null;
    target.address_text = null;
    target.edit_address = null;
  }
}
