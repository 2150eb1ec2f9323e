/*
 * Looks up each of the thirteen views that OrderSubmitActivity's injected fields refer to, casts
 * it to the field's declared type and stores it in that field, and reset sets the same fields back
 * to null. inject has to run after the activity's content view is set, because findRequiredView
 * searches source for each id. The quoted field text passed with each lookup is what ButterKnife
 * puts in its error when an id is not found.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderSubmitActivity$$ViewInjector {
    /**
     * One local variable is reused for every lookup. Each cast fails with a ClassCastException if
     * the layout holds a different view type under that id.
     */
    public static void inject(ButterKnife.Finder finder, OrderSubmitActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.so_money, "field 'so_money'");
        target.so_money = (TextView) view;
        view = finder.findRequiredView(source, R.id.pay_local, "field 'pay_local'");
        target.pay_local = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pay_online, "field 'pay_online'");
        target.pay_online = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pay_wechat, "field 'pay_wechat'");
        target.pay_wechat = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pay_ali, "field 'pay_ali'");
        target.pay_ali = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pay_local_bar, "field 'pay_local_bar'");
        target.pay_local_bar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pay_online_bar, "field 'pay_online_bar'");
        target.pay_online_bar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pay_wechat_bar, "field 'pay_wechat_bar'");
        target.pay_wechat_bar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pay_ali_bar, "field 'pay_ali_bar'");
        target.pay_ali_bar = (RelativeLayout) view;
        // The two divider lines are plain View fields, so they are stored without a cast.
        view = finder.findRequiredView(source, R.id.pay_local_bar_line, "field 'pay_local_bar_line'");
        target.pay_local_bar_line = view;
        view = finder.findRequiredView(source, R.id.pay_online_bar_line, "field 'pay_online_bar_line'");
        target.pay_online_bar_line = view;
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = (TextView) view;
    }

    /**
     * Clears exactly the fields that inject filled, so the activity keeps no references to the
     * views after unbinding.
     */
    public static void reset(OrderSubmitActivity target) {
        target.mToolbar = null;
        target.so_money = null;
        target.pay_local = null;
        target.pay_online = null;
        target.pay_wechat = null;
        target.pay_ali = null;
        target.pay_local_bar = null;
        target.pay_online_bar = null;
        target.pay_wechat_bar = null;
        target.pay_ali_bar = null;
        target.pay_local_bar_line = null;
        target.pay_online_bar_line = null;
        target.submit = null;
    }
}
