/*
 * Connects a QuickCZActivity to its layout. inject looks up thirty views by resource id in the
 * given source and stores each one, cast to the field's declared type, in the matching
 * package-visible field. reset sets the same thirty fields back to null. inject must run once the
 * views exist in source, because every lookup is required. Any field read after reset is null. The
 * two methods share nothing beyond the target's fields.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class QuickCZActivity$$ViewInjector {
  /**
   * The finder decides how source is searched. The single local view is reused for every lookup,
   * and each result is cast at once, so a view of another class fails with ClassCastException at
   * its own line.
   */
  public static void inject(ButterKnife.Finder finder, final QuickCZActivity target, Object source) {
    View view;
    // findRequiredView does not return null for a missing id; it fails, and the quoted text names
    // the field in that failure. One missing view therefore stops injection and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    // These are the four clickable payment-way rows; each pairs with a marker image bound further
    // down that shows whether the row is chosen.
    view = finder.findRequiredView(source, R.id.si_zhifubao_client_radio, "field 'si_zhifubao_client_radio'");
    target.si_zhifubao_client_radio = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.si_zhifubao_radio, "field 'si_zhifubao_radio'");
    target.si_zhifubao_radio = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sj_wx_radio, "field 'sj_wx_radio'");
    target.sj_wx_radio = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.sj_wyin_radio, "field 'sj_wyin_radio'");
    target.sj_wyin_radio = (RelativeLayout) view;
    // These are the way markers, in the same order as the rows above, that setRadioBg switches
    // between off and on.
    view = finder.findRequiredView(source, R.id.pay_al_client_img, "field 'pay_al_client_img'");
    target.pay_al_client_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_al_wap_img, "field 'pay_al_wap_img'");
    target.pay_al_wap_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_wx_img, "field 'pay_wx_img'");
    target.pay_wx_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_yl_img, "field 'pay_yl_img'");
    target.pay_yl_img = (ImageView) view;
    // These are the four amount tiles; each has a background layout and a marker image bound right
    // after, in the same one-to-four order.
    view = finder.findRequiredView(source, R.id.pay_one, "field 'pay_one'");
    target.pay_one = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.pay_two, "field 'pay_two'");
    target.pay_two = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.pay_three, "field 'pay_three'");
    target.pay_three = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.pay_four, "field 'pay_four'");
    target.pay_four = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.pay_one_bg, "field 'pay_one_bg'");
    target.pay_one_bg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_two_bg, "field 'pay_two_bg'");
    target.pay_two_bg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_three_bg, "field 'pay_three_bg'");
    target.pay_three_bg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_four_bg, "field 'pay_four_bg'");
    target.pay_four_bg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pay_one_img, "field 'pay_one_img'");
    target.pay_one_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_two_img, "field 'pay_two_img'");
    target.pay_two_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_three_img, "field 'pay_three_img'");
    target.pay_three_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_four_img, "field 'pay_four_img'");
    target.pay_four_img = (ImageView) view;
    // These are the result panel's image, headline and body text, filled by onActivityResult,
    // followed by its two link texts and the panel container.
    view = finder.findRequiredView(source, R.id.pay_img, "field 'pay_img'");
    target.pay_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pay_ok_is, "field 'pay_ok_is'");
    target.pay_ok_is = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_content, "field 'pay_content'");
    target.pay_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_yue, "field 'my_yue'");
    target.my_yue = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_home, "field 'my_home'");
    target.my_home = (TextView) view;
    view = finder.findRequiredView(source, R.id.m_pay_ok, "field 'm_pay_ok'");
    target.m_pay_ok = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (Button) view;
    // The field name differs from the id here: id phone fills phone_text, and on the next pair id
    // pay_money fills pay_money_text. Renaming either side must keep the pair in step.
    view = finder.findRequiredView(source, R.id.phone, "field 'phone_text'");
    target.phone_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_money, "field 'pay_money_text'");
    target.pay_money_text = (TextView) view;
  }

  /**
   * Nulls every reference that inject set, in the same order, so the target stops holding the
   * views; it does no lookups and needs no finder.
   */
  public static void reset(QuickCZActivity target) {
    target.mToolbar = null;
    target.si_zhifubao_client_radio = null;
    target.si_zhifubao_radio = null;
    target.sj_wx_radio = null;
    target.sj_wyin_radio = null;
    target.pay_al_client_img = null;
    target.pay_al_wap_img = null;
    target.pay_wx_img = null;
    target.pay_yl_img = null;
    target.pay_one = null;
    target.pay_two = null;
    target.pay_three = null;
    target.pay_four = null;
    target.pay_one_bg = null;
    target.pay_two_bg = null;
    target.pay_three_bg = null;
    target.pay_four_bg = null;
    target.pay_one_img = null;
    target.pay_two_img = null;
    target.pay_three_img = null;
    target.pay_four_img = null;
    target.pay_img = null;
    target.pay_ok_is = null;
    target.pay_content = null;
    target.my_yue = null;
    target.my_home = null;
    target.m_pay_ok = null;
    target.submit = null;
    target.phone_text = null;
    target.pay_money_text = null;
  }
}
