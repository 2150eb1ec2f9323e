/*
 * Binds the views of an inflated LoginActivity layout to the activity's fields and releases them
 * again. inject looks up each id through the ButterKnife finder on the given source and casts the
 * view to the field's declared type. reset sets the same thirteen fields back to null, so a caller
 * must run inject again before those fields are used.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
  /**
   * Each lookup is required: the quoted field name is the text ButterKnife puts in its failure
   * message when the id is absent from the source. Each cast must match the view class used in the
   * layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field \'mToolbar\'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.submit_bar, "field \'submit_bar\'");
    target.submit_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.button, "field \'button\'");
    target.button = (TextView) view;
    // The id and the field name differ here: the view with id get_code is stored in get_code_btn.
    view = finder.findRequiredView(source, R.id.get_code, "field \'get_code_btn\'");
    target.get_code_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.use_name, "field \'use_name\'");
    target.use_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.use_password, "field \'use_password\'");
    target.use_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.delet_phone, "field \'delet_phone\'");
    target.delet_phone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.delet_password, "field \'delet_password\'");
    target.delet_password = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tip, "field \'tip\'");
    target.tip = (TextView) view;
    view = finder.findRequiredView(source, R.id.use_password_bar, "field \'use_password_bar\'");
    target.use_password_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.use_password_confire_bar, "field \'use_password_confire_bar\'");
    target.use_password_confire_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.use_password_confire, "field \'use_password_confire\'");
    target.use_password_confire = (EditText) view;
    view = finder.findRequiredView(source, R.id.delet_password_confire, "field \'delet_password_confire\'");
    target.delet_password_confire = (ImageView) view;
  }

  /**
   * Nulls the same fields that inject sets, in the same order, so the activity stops holding the
   * views.
   */
  public static void reset(LoginActivity target) {
    target.mToolbar = null;
    target.submit_bar = null;
    target.button = null;
    target.get_code_btn = null;
    target.use_name = null;
    target.use_password = null;
    target.delet_phone = null;
    target.delet_password = null;
    target.tip = null;
    target.use_password_bar = null;
    target.use_password_confire_bar = null;
    target.use_password_confire = null;
    target.delet_password_confire = null;
  }
}
