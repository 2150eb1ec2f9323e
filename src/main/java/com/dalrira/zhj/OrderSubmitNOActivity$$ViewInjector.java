/*
 * Looks up the seven views that OrderSubmitNOActivity's fields refer to, casts each to the field's
 * type and stores it, and reset nulls the same seven fields. Each id must exist in the layout
 * shown by source, or findRequiredView fails with the quoted field text.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderSubmitNOActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, OrderSubmitNOActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.my_title, "field 'my_title'");
        target.my_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.my_img, "field 'my_img'");
        target.my_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.my_order, "field 'my_order'");
        target.my_order = (TextView) view;
        view = finder.findRequiredView(source, R.id.my_home, "field 'my_home'");
        target.my_home = (TextView) view;
        view = finder.findRequiredView(source, R.id.my_mall, "field 'my_mall'");
        target.my_mall = (TextView) view;
        view = finder.findRequiredView(source, R.id.tip_title, "field 'tip_title'");
        target.tip_title = (TextView) view;
    }

    /**
     * Nulls the fields in the same order inject set them, leaving no view references behind.
     */
    public static void reset(OrderSubmitNOActivity target) {
        target.mToolbar = null;
        target.my_title = null;
        target.my_img = null;
        target.my_order = null;
        target.my_home = null;
        target.my_mall = null;
        target.tip_title = null;
    }
}
