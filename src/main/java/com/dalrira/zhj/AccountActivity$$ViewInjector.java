/*
 * Binds the views of an AccountActivity to its annotated fields and clears them again. inject
 * looks up each view id in a source through the ButterKnife finder, casts it to the field's
 * declared widget type and stores it on the target. reset sets the same fields back to null.
 * AccountActivity calls ButterKnife.inject(this) after setContentView, which is what makes the
 * layout's views reachable here.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class AccountActivity$$ViewInjector {
  /**
   * Steps run in field order and stop at the first id the finder cannot find, because
   * findRequiredView fails rather than returning null for a missing required view; the quoted
   * string only names the field in that failure message. Each cast assumes the layout declares the
   * matching widget class, so changing the widget at R.id.head_bar to a TextView would fail here
   * with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.AccountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.head_bar, "field 'head_bar'");
    target.head_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.nick_bar, "field 'nick_bar'");
    target.nick_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.password_bar, "field 'password_bar'");
    target.password_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone_bar, "field 'phone_bar'");
    target.phone_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.address_bar, "field 'address_bar'");
    target.address_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.area_bar, "field 'area_bar'");
    target.area_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_lv_bar, "field 'my_lv_bar'");
    target.my_lv_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_lv, "field 'my_lv'");
    target.my_lv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_one, "field 'lv_one'");
    target.lv_one = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_two, "field 'lv_two'");
    target.lv_two = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_growth, "field 'my_growth'");
    target.my_growth = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_img, "field 'my_img'");
    target.my_img = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.head_nick, "field 'head_nick'");
    target.head_nick = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'");
    target.phone_num = (TextView) view;
    // The layout id is password but the field is password_text, so renaming either side means
    // editing this pairing.
    view = finder.findRequiredView(source, R.id.password, "field 'password_text'");
    target.password_text = (TextView) view;
  }

  /**
   * Nulls all eighteen fields that inject set, so the target stops holding references into the
   * view tree.
   */
  public static void reset(com.dalrira.zhj.AccountActivity target) {
    target.mToolbar = null;
    target.progressBar = null;
    target.head_bar = null;
    target.nick_bar = null;
    target.password_bar = null;
    target.phone_bar = null;
    target.address_bar = null;
    target.area_bar = null;
    target.submit = null;
    target.my_lv_bar = null;
    target.my_lv = null;
    target.lv_one = null;
    target.lv_two = null;
    target.my_growth = null;
    target.my_img = null;
    target.head_nick = null;
    target.phone_num = null;
    target.password_text = null;
  }
}
