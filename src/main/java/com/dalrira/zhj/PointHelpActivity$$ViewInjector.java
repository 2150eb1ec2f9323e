/*
 * Binds and unbinds PointHelpActivity's views for ButterKnife: inject looks up each view by id in
 * source through the finder and casts it into the matching field, and reset nulls the same five
 * fields.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PointHelpActivity$$ViewInjector {
    /**
     * findRequiredView fails on a missing id, and the quoted text names the field in that error;
     * each cast assumes the layout's view type.
     */
    public static void inject(ButterKnife.Finder finder, final PointHelpActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.go_sell, "field 'go_sell'");
        target.go_sell = (TextView) view;
        view = finder.findRequiredView(source, R.id.go_cz, "field 'go_cz'");
        target.go_cz = (TextView) view;
        view = finder.findRequiredView(source, R.id.go_task, "field 'go_task'");
        target.go_task = (TextView) view;
        view = finder.findRequiredView(source, R.id.go_share, "field 'go_share'");
        target.go_share = (TextView) view;
    }

    /**
     * Clears every bound field so the activity no longer holds its views after unbinding.
     */
    public static void reset(PointHelpActivity target) {
        target.mToolbar = null;
        target.go_sell = null;
        target.go_cz = null;
        target.go_task = null;
        target.go_share = null;
    }
}
