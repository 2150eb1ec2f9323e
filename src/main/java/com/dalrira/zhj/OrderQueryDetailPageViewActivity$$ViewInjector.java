/*
 * Binds the toolbar and tab layout of OrderQueryDetailPageViewActivity by resource id, and reset
 * nulls both fields again.
 */
package com.dalrira.zhj;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class OrderQueryDetailPageViewActivity$$ViewInjector {
  /**
   * Both lookups are required, so a layout missing either id makes inject fail.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.OrderQueryDetailPageViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (TabLayout) view;
  }

  public static void reset(com.dalrira.zhj.OrderQueryDetailPageViewActivity target) {
    target.mToolbar = null;
    target.tabLayout = null;
  }
}
