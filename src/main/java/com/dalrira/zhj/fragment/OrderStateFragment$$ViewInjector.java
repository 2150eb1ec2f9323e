/*
 * Binds the seven view fields of an OrderStateFragment from a layout source and clears them again.
 * inject looks up each view by resource id through the ButterKnife finder, which fails with the
 * given field description when a view is absent, then casts it to the field's type. reset nulls
 * the same seven fields so the fragment stops holding the views. inject must run after the layout
 * exists and before any of these fields are read.
 */
package com.dalrira.zhj.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalrira.zhj.R;

public class OrderStateFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OrderStateFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
        target.load_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.loading_view = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
        // The list field mlistView is filled from the view with id expandlist.
        view = finder.findRequiredView(source, R.id.expandlist, "field 'mlistView'");
        target.mlistView = (ListView) view;
        view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
        target.no_network = (RelativeLayout) view;
        // The view with id no_net_img goes into the field named no_img.
        view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
        target.no_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
        target.refresh_btn = (Button) view;
    }

    /**
     * Sets every field that inject assigned back to null; afterwards any use of them throws a
     * NullPointerException.
     */
    public static void reset(OrderStateFragment target) {
        target.load_img = null;
        target.loading_view = null;
        target.mPullToRefreshLayout = null;
        target.mlistView = null;
        target.no_network = null;
        target.no_img = null;
        target.refresh_btn = null;
    }
}
