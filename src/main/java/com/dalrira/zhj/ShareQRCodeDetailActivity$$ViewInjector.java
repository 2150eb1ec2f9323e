/*
 * Binds the toolbar and the QR image view of ShareQRCodeDetailActivity's layout to its fields
 * through the ButterKnife finder, failing if either id is absent; reset sets both fields back to
 * null.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class ShareQRCodeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShareQRCodeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.qrcode, "field 'qrcode'");
    target.qrcode = (ImageView) view;
  }

  public static void reset(ShareQRCodeDetailActivity target) {
    target.mToolbar = null;
    target.qrcode = null;
  }
}
