/*
 * Binds the views of ShareActivity's inflated layout to its fields, and clears them again. inject
 * looks up each id in the given source through the ButterKnife finder, casts the view to the
 * field's declared type and stores it on the target. reset sets the same eleven fields back to
 * null. inject must run after the layout holding these ids is in place.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so a layout without one of these views stops injection at that lookup. A view of a
    // different widget type fails at the cast that follows instead.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.share_content, "field 'share_content'");
    target.share_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_sms, "field 'share_sms'");
    target.share_sms = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_qq, "field 'share_qq'");
    target.share_qq = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_wx, "field 'share_wx'");
    target.share_wx = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.share_friend, "field 'share_friend'");
    target.share_friend = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ewm_img, "field 'ewm_img'");
    target.ewm_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = (TextView) view;
    view = finder.findRequiredView(source, R.id.go_share_ewm, "field 'go_share_ewm'");
    target.go_share_ewm = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ewm_small, "field 'ewm_small'");
    target.ewm_small = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject assigns, so the target holds no view references after this
   * call.
   */
  public static void reset(ShareActivity target) {
    target.mToolbar = null;
    target.loading_view = null;
    target.share_content = null;
    target.share_sms = null;
    target.share_qq = null;
    target.share_wx = null;
    target.share_friend = null;
    target.ewm_img = null;
    target.share = null;
    target.go_share_ewm = null;
    target.ewm_small = null;
  }
}
