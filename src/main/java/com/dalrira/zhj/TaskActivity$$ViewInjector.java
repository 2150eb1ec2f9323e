/*
 * Binds TaskActivity's annotated view fields to views found in a source object, and clears them
 * again. inject looks up each of five ids through the ButterKnife Finder and casts the view to the
 * field's declared type; the quoted field description is what findRequiredView reports if a view
 * is absent. reset nulls the same five fields so the views can be released.
 */
package com.dalrira.zhj;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

public class TaskActivity$$ViewInjector {
  /**
   * Each cast assumes the view at that id has the field's class; a layout with a different view
   * class there throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.TaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.load_img, "field 'load_img'");
    target.load_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'");
    target.mPullToRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (ActionSlideExpandableListView) view;
  }

  public static void reset(com.dalrira.zhj.TaskActivity target) {
    target.mToolbar = null;
    target.load_img = null;
    target.loading_view = null;
    target.mPullToRefreshLayout = null;
    target.list = null;
  }
}
