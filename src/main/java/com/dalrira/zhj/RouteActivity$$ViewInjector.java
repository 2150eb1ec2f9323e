/*
 * Copies the view with id toolbar from the given source into RouteActivity's mToolbar through the
 * Butter Knife finder, and reset sets that field back to null.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class RouteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RouteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(RouteActivity target) {
    target.mToolbar = null;
  }
}
