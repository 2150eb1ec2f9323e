/*
 * Binds the toolbar and two text views of QuickGetPointHelpActivity by id, with each lookup
 * required and cast to the field type; reset sets all three fields to null.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class QuickGetPointHelpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuickGetPointHelpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    // submit is a TextView here, so the layout's view with id submit must be a TextView or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.more_gl_btn, "field 'more_gl_btn'");
    target.more_gl_btn = (TextView) view;
  }

  public static void reset(QuickGetPointHelpActivity target) {
    target.mToolbar = null;
    target.submit = null;
    target.more_gl_btn = null;
  }
}
