/*
 * Copies ten views found by id in the given source into ScyDeatilActivity's injected fields,
 * casting each one to the field's type, and reset sets the same ten fields back to null. inject
 * runs through ButterKnife.inject in the activity's onCreate, before any of these fields is read.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.TagListGreenView;
import com.facebook.drawee.view.SimpleDraweeView;

// Generated code from Butter Knife. Do not modify!
public class ScyDeatilActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScyDeatilActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // Each cast must match the real class of the view in the layout, otherwise a
    // ClassCastException is thrown.
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tag_list, "field 'tag_list'");
    target.tag_list = (TagListGreenView) view;
    view = finder.findRequiredView(source, R.id.staff_image, "field 'staff_image'");
    target.staff_image = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.staff_name, "field 'staff_name'");
    target.staff_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.staff_phone, "field 'staff_phone'");
    target.staff_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_distance, "field 'send_distance'");
    target.send_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_round, "field 'send_round'");
    target.send_round = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_duration, "field 'send_duration'");
    target.send_duration = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_num, "field 'send_num'");
    target.send_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.sendUserNum, "field 'sendUserNum'");
    target.sendUserNum = (TextView) view;
  }

  public static void reset(ScyDeatilActivity target) {
    // After reset the activity no longer holds any of these views, and reading a field before
    // inject runs again returns null.
    target.mToolbar = null;
    target.tag_list = null;
    target.staff_image = null;
    target.staff_name = null;
    target.staff_phone = null;
    target.send_distance = null;
    target.send_round = null;
    target.send_duration = null;
    target.send_num = null;
    target.sendUserNum = null;
  }
}
