/*
 * Binds the toolbar, the nickname field, its clear icon and the character counter into
 * EditNickNameActivity. inject looks up each one by id in source and casts it to the field type,
 * and reset nulls all four.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class EditNickNameActivity$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name if its id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.EditNickNameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = (EditText) view;
    view = finder.findRequiredView(source, R.id.delet_name, "field 'delet_name'");
    target.delet_name = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nick_text_count, "field 'nick_text_count'");
    target.nick_text_count = (TextView) view;
  }

  public static void reset(com.dalrira.zhj.EditNickNameActivity target) {
    target.mToolbar = null;
    target.nick = null;
    target.delet_name = null;
    target.nick_text_count = null;
  }
}
