/*
 * Binds HelpDetailActivity's toolbar from whichever layout that activity has just set, and reset
 * clears it to null, so every detail layout must contain R.id.toolbar.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class HelpDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.HelpDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(com.dalrira.zhj.HelpDetailActivity target) {
    target.mToolbar = null;
  }
}
