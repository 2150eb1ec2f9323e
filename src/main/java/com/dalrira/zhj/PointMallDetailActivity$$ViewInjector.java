/*
 * Binds each view field of PointMallDetailActivity to the view with its resource id, and clears
 * those fields again. inject looks up every id in source through the Finder and casts the result
 * to the field's type. reset sets the same sixteen fields back to null, dropping the activity's
 * references to those views.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PointMallDetailActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws, naming the field from its description string, if source has
   * no view with that id. A layout missing any of the sixteen ids therefore fails here rather than
   * leaving a null field, and the cast after each lookup fails if the view is of another type.
   */
  public static void inject(ButterKnife.Finder finder, final PointMallDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.detail_scroll_view, "field 'detail_scroll_view'");
    target.detail_scroll_view = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.add_address_bar, "field 'add_address_bar'");
    target.add_address_bar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.address_bar_info, "field 'address_bar_info'");
    target.address_bar_info = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.points, "field 'points'");
    target.points = (TextView) view;
    // The name, phone and address ids go to fields with a _text suffix, and the description string
    // names the field rather than the id, so an error message points at the Java field.
    view = finder.findRequiredView(source, R.id.name, "field 'name_text'");
    target.name_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone, "field 'phone_text'");
    target.phone_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address_text'");
    target.address_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
    target.edit_address = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject assigned, so a field added to inject needs a matching line
   * here.
   */
  public static void reset(PointMallDetailActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.detail_scroll_view = null;
    target.add_address_bar = null;
    target.address_bar_info = null;
    target.img = null;
    target.submit = null;
    target.tip = null;
    target.title = null;
    target.price = null;
    target.points = null;
    target.name_text = null;
    target.phone_text = null;
    target.address_text = null;
    target.edit_address = null;
  }
}
