/*
 * Binds the password field and the clear icon of SettingPasswrdActivity to their views, failing if
 * either view is absent, and nulls both fields again on reset.
 */
package com.dalrira.zhj;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class SettingPasswrdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SettingPasswrdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_edit, "field 'password_edit'");
    target.password_edit = (EditText) view;
    view = finder.findRequiredView(source, R.id.delet_name, "field 'delet_name'");
    target.delet_name = (ImageView) view;
  }

  public static void reset(SettingPasswrdActivity target) {
    target.password_edit = null;
    target.delet_name = null;
  }
}
