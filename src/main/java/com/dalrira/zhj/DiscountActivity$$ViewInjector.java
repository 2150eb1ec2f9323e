/*
 * Binds the eleven views of DiscountActivity's layout into its fields and clears them again.
 * inject resolves each id with the Finder, names the field so a missing view can be reported, and
 * casts to the field's type. reset nulls the same fields so the activity no longer holds them.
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

import com.dalrira.zhj.view.FlowIndicator;
import com.dalrira.zhj.view.PicGallery;

public class DiscountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
      view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
      target.load_img = (ImageView) view;
      view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
      target.loading_view = (RelativeLayout) view;
      // The home_gallery and myView ids are cast to the app's own PicGallery and FlowIndicator
      // types, so the layout must declare those classes for these ids.
      view = finder.findRequiredView(source, R.id.home_gallery, "field 'mGallery'");
      target.mGallery = (PicGallery) view;
      view = finder.findRequiredView(source, R.id.myView, "field 'mMyView'");
      target.mMyView = (FlowIndicator) view;
      view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
      target.scroll_view = (ScrollView) view;
      view = finder.findRequiredView(source, R.id.m_shop_gralley_pic, "field 'm_shop_gralley_pic'");
      target.m_shop_gralley_pic = (LinearLayout) view;
      view = finder.findRequiredView(source, R.id.title, "field 'title'");
      target.title = (TextView) view;
      view = finder.findRequiredView(source, R.id.time, "field 'time'");
      target.time = (TextView) view;
      view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
      target.remark = (TextView) view;
      view = finder.findRequiredView(source, R.id.go_btn, "field 'go_btn'");
      target.go_btn = (TextView) view;
  }

  /**
   * reset has to cover every field that inject sets. Adding a binding means adding its null
   * assignment here as well.
   */
  public static void reset(DiscountActivity target) {
    target.mToolbar = null;
      target.load_img = null;
      target.loading_view = null;
      target.mGallery = null;
      target.mMyView = null;
      target.scroll_view = null;
      target.m_shop_gralley_pic = null;
      target.title = null;
      target.time = null;
      target.remark = null;
      target.go_btn = null;
  }
}
