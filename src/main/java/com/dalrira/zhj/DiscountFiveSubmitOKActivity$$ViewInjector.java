/*
 * Binds the six views of DiscountFiveSubmitOKActivity. inject looks up each view by id in source
 * through the finder and casts it into the matching field of target. reset nulls the same six
 * fields, so the activity holds no views after unbinding.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DiscountFiveSubmitOKActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted string names the
   * field in that failure message. Each cast must match the field type declared in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.DiscountFiveSubmitOKActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.my_title, "field 'my_title'");
    target.my_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_img, "field 'my_img'");
    target.my_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.quan_bar, "field 'quan_bar'");
    target.quan_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.home_bar, "field 'home_bar'");
    target.home_bar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_bar, "field 'share_bar'");
    target.share_bar = (LinearLayout) view;
  }

  /**
   * Must clear exactly the fields that inject sets, so a newly injected field needs a line in both
   * methods.
   */
  public static void reset(com.dalrira.zhj.DiscountFiveSubmitOKActivity target) {
    target.mToolbar = null;
    target.my_title = null;
    target.my_img = null;
    target.quan_bar = null;
    target.home_bar = null;
    target.share_bar = null;
  }
}
