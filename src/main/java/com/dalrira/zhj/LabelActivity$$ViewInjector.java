/*
 * Generated view binding for LabelActivity: inject looks up seven views by id in the source and
 * casts each to the type of its field, and reset sets the same seven fields back to null. inject
 * must run after the layout is set, and the fields hold views only until reset is called.
 */
package com.dalrira.zhj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrira.zhj.view.TagListView;

public class LabelActivity$$ViewInjector {
  /**
   * Each findRequiredView lookup fails with an error that quotes the given description when the id
   * is absent, so every one of these views must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.dalrira.zhj.LabelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.point_mall_lay, "field 'point_mall_lay'");
    target.point_mall_lay = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = (RelativeLayout) view;
    // The description names the field no_img, not the id no_net_img, because it only labels the
    // error for a missing view.
    view = finder.findRequiredView(source, R.id.no_net_img, "field 'no_img'");
    target.no_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refresh_btn'");
    target.refresh_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.tag_list, "field 'list'");
    target.list = (TagListView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) view;
  }

  /**
   * Clearing the fields drops the activity's references to its views; inject must run again before
   * they are used.
   */
  public static void reset(com.dalrira.zhj.LabelActivity target) {
    target.loading_view = null;
    target.point_mall_lay = null;
    target.no_network = null;
    target.no_img = null;
    target.refresh_btn = null;
    target.list = null;
    target.submit = null;
  }
}
