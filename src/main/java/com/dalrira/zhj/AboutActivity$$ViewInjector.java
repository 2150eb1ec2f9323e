/*
 * Binds AboutActivity's view fields to the views of a layout and clears them again. inject looks
 * up each id in the source through the given finder, casts the view to the field's declared type
 * and stores it on the target. reset sets those same fields back to null. inject has to run after
 * the layout is set, which AboutActivity.onCreate does through ButterKnife.inject.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name only
    // goes into that error message. So a layout missing any of these ids stops injection at that
    // lookup.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.check_version_bar, "field 'check_version_bar'");
    target.check_version_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.service_email_bar, "field 'service_email_bar'");
    target.service_email_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.service_phone_bar, "field 'service_phone_bar'");
    target.service_phone_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.work_email_bar, "field 'work_email_bar'");
    target.work_email_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.version_title, "field 'version_title'");
    target.version_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_version_title, "field 'check_version_title'");
    target.check_version_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.xieyi_title, "field 'xieyi_title'");
    target.xieyi_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_email_title, "field 'service_email_title'");
    target.service_email_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_phone_title, "field 'service_phone_title'");
    target.service_phone_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.work_email_title, "field 'work_email_title'");
    target.work_email_title = (TextView) view;
  }

  /**
   * Dropping every reference lets the views be released while the activity object lives on. After
   * this, any use of these fields in the activity meets null.
   */
  public static void reset(AboutActivity target) {
    target.mToolbar = null;
    target.check_version_bar = null;
    target.service_email_bar = null;
    target.service_phone_bar = null;
    target.work_email_bar = null;
    target.version_title = null;
    target.check_version_title = null;
    target.xieyi_title = null;
    target.service_email_title = null;
    target.service_phone_title = null;
    target.work_email_title = null;
  }
}
