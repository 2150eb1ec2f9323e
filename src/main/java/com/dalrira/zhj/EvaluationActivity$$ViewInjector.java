/*
 * Binds EvaluationActivity's toolbar and list fields by looking up each required id on the source
 * and casting the found view to the field's type; reset sets both fields back to null.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class EvaluationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.EvaluationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ListView) view;
  }

  public static void reset(com.dalrira.zhj.EvaluationActivity target) {
    target.mToolbar = null;
    target.list = null;
  }
}
