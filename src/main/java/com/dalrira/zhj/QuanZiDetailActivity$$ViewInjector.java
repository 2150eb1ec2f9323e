/*
 * Copies the detail screen's eight views from source into QuanZiDetailActivity's fields, casting
 * each view to its widget type, and reset sets the same eight fields back to null. Each lookup
 * goes through findRequiredView, so the layout must contain every id, and a field added to the
 * activity needs a line in both methods.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.RoundImageView;

public class QuanZiDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.QuanZiDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.friend_list, "field 'friend_list'");
    target.friend_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    // The view with id pic must be a RoundImageView, or this cast throws ClassCastException.
    target.pic = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
  }

  public static void reset(com.dalrira.zhj.QuanZiDetailActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.friend_list = null;
    target.pic = null;
    target.name = null;
    target.phone = null;
    target.num = null;
  }
}
