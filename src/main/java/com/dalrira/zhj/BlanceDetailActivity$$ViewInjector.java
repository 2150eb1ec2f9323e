/*
 * Binds the views of BlanceDetailActivity's layout to its fields by id, and clears them again.
 * inject asks the ButterKnife Finder for each required view under source, casts it to TextView or
 * Toolbar and assigns the package-visible field. reset sets the same eight fields to null.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BlanceDetailActivity$$ViewInjector {
  /**
   * Each lookup names its field in quotes; that text is reported when a view with that id is
   * absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final BlanceDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pay_type, "field 'pay_type'");
    target.pay_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.type_name, "field 'type_name'");
    target.type_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_num, "field 'pay_num'");
    target.pay_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_time, "field 'pay_time'");
    target.pay_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_num, "field 'all_num'");
    target.all_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_remark, "field 'pay_remark'");
    target.pay_remark = (TextView) view;
  }

  /**
   * Only the field references are cleared; the views themselves are left untouched.
   */
  public static void reset(BlanceDetailActivity target) {
    target.mToolbar = null;
    target.pay_type = null;
    target.type = null;
    target.type_name = null;
    target.pay_num = null;
    target.pay_time = null;
    target.all_num = null;
    target.pay_remark = null;
  }
}
