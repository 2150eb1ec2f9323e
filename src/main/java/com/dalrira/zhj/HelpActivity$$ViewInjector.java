/*
 * Binds HelpActivity's toolbar and its seven help-topic rows. inject looks up each required id on
 * the source and casts the view to the field's type, and reset sets every one of those fields back
 * to null. The injector runs when the activity calls ButterKnife.inject, so each id must be
 * present in the layout, or the lookup fails and names the quoted field.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class HelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.HelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.item_one, "field 'item_one'");
    target.item_one = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_two, "field 'item_two'");
    target.item_two = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_three, "field 'item_three'");
    target.item_three = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_four, "field 'item_four'");
    target.item_four = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_five, "field 'item_five'");
    target.item_five = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_six, "field 'item_six'");
    target.item_six = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.item_seven, "field 'item_seven'");
    target.item_seven = (RelativeLayout) view;
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  public static void reset(com.dalrira.zhj.HelpActivity target) {
    target.mToolbar = null;
    target.item_one = null;
    target.item_two = null;
    target.item_three = null;
    target.item_four = null;
    target.item_five = null;
    target.item_six = null;
    target.item_seven = null;
  }
}
