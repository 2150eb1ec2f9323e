/*
 * Binds the seven view fields of a VouchersFragment from a layout source and clears them again.
 * inject looks up each view by resource id through the ButterKnife finder, which fails with the
 * given field description when a view is absent, then casts it to the field's type. reset nulls
 * the same seven fields. inject must run after the layout is inflated and before any of these
 * fields are read.
 */
package com.dalrira.zhj.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalrira.zhj.R;
import com.dalrira.zhj.view.ListViewForScrollView;

public class VouchersFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VouchersFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
        target.load_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.loading_view = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
        target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
        // The view with id list must be a ListViewForScrollView, or the cast throws
        // ClassCastException.
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (ListViewForScrollView) view;
        view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
        target.no_network = (RelativeLayout) view;
        // The view with id no_net_img goes into the field named no_img.
        view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
        target.no_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
        target.refresh_btn = (Button) view;
    }

    /**
     * Clears every field assigned in inject; the fragment's callbacks fail if they run after this.
     */
    public static void reset(VouchersFragment target) {
        target.load_img = null;
        target.loading_view = null;
        target.mPullToRefreshLayout = null;
        target.list = null;
        target.no_network = null;
        target.no_img = null;
        target.refresh_btn = null;
    }
}
