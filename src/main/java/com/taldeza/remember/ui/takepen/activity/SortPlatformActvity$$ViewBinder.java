/*
 * Copies each view this screen needs from the source into the matching field of the target
 * activity, looking every view up by its resource id. Where a field has a narrower type than View,
 * the view is cast to that type. ButterKnife's findRequiredView fails when an id is absent, and
 * the quoted field name goes into that error. bind must run before the activity reads any of these
 * fields, and unbind sets the same ten fields back to null.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.EditTextDeleteNoFocus;
import com.taldeza.remember.widget.TitleBar;
import com.taldeza.remember.widget.WaveSideBarView;

/**
 * Binds and clears the annotated fields of SortPlatformActvity or of any subclass of it.
 */
public class SortPlatformActvity$$ViewBinder<T extends com.taldeza.remember.ui.takepen.activity.SortPlatformActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.plan_search, "field 'plan_search'");
    target.plan_search = finder.castView(view, R.id.plan_search, "field 'plan_search'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recycleView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.side_view, "field 'sideView'");
    target.sideView = finder.castView(view, R.id.side_view, "field 'sideView'");
    view = finder.findRequiredView(source, R.id.plan_view, "field 'plan_view'");
    target.plan_view = finder.castView(view, R.id.plan_view, "field 'plan_view'");
    view = finder.findRequiredView(source, R.id.plan_add_layout, "field 'plan_add_layout'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.plan_add_layout = view;
    view = finder.findRequiredView(source, R.id.plan_add, "field 'plan_add'");
    target.plan_add = finder.castView(view, R.id.plan_add, "field 'plan_add'");
    view = finder.findRequiredView(source, R.id.plan_find_result_bg, "field 'plan_find_result_bg'");
    target.plan_find_result_bg = view;
    view = finder.findRequiredView(source, R.id.plan_search_list, "field 'plan_search_list'");
    target.plan_search_list = finder.castView(view, R.id.plan_search_list, "field 'plan_search_list'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every bound field is null, so the activity must not touch its views again.
    target.titleBar = null;
    target.plan_search = null;
    target.recyclerview = null;
    target.sideView = null;
    target.plan_view = null;
    target.plan_add_layout = null;
    target.plan_add = null;
    target.plan_find_result_bg = null;
    target.plan_search_list = null;
    target.loadingTip = null;
  }
}
