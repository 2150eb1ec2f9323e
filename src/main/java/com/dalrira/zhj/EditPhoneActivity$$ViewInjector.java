/*
 * Binds the view with id toolbar from the given source into the activity's mToolbar field, and
 * sets that field back to null on reset.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class EditPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.EditPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(com.dalrira.zhj.EditPhoneActivity target) {
    target.mToolbar = null;
  }
}
