/*
 * Puts each view that the point-mall detail screen needs into the matching field of the target,
 * looking it up by id in the source and casting it to the field's type. reset sets those same six
 * fields back to null. findRequiredView throws when the id is missing, and the description string
 * names the field in that error.
 */
package com.dalrira.zhj;

import android.view.View;

import butterknife.ButterKnife;

public class PointMallDetailLongImgActivity$$ViewInjector {
  /**
   * Fills the fields one at a time, reusing the one view variable, so each cast must match the
   * widget type the layout uses for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.PointMallDetailLongImgActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.shop_of_get_list, "field 'shop_List'");
    target.shop_List = (com.dalrira.zhj.scrollviewtricks.ObservableListView) view;
    view = finder.findRequiredView(source, R.id.sticky, "field 'mStickyView'");
    target.mStickyView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (android.widget.TextView) view;
  }

  /**
   * Sets every field that inject filled back to null, so the target stops holding the views.
   */
  public static void reset(com.dalrira.zhj.PointMallDetailLongImgActivity target) {
    target.mToolbar = null;
    target.loading_view = null;
    target.shop_List = null;
    target.mStickyView = null;
    target.point = null;
    target.name = null;
  }
}
