/*
 * Connects TakePenActivity's view fields to the views in its inflated layout, and clears them
 * again. bind fills nine fields by resource id, and unbind sets the same nine fields to null. Each
 * view must exist in the layout, so a layout change that drops or retypes one of these views
 * breaks binding.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class TakePenActivity$$ViewBinder<T extends com.taldeza.remember.ui.takepen.activity.TakePenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls first looks up a required view, which ButterKnife reports as an error
    // naming the field if it is absent. It then casts the view to the field's declared type. The
    // description string appears only in that error message.
    View view;
    view = finder.findRequiredView(source, R.id.activity_take_pen, "field 'activity_take_pen'");
    target.activity_take_pen = finder.castView(view, R.id.activity_take_pen, "field 'activity_take_pen'");
    view = finder.findRequiredView(source, R.id.takepen_smarttab, "field 'takepen_smarttab'");
    target.takepen_smarttab = finder.castView(view, R.id.takepen_smarttab, "field 'takepen_smarttab'");
    view = finder.findRequiredView(source, R.id.takepen_view_pager, "field 'takepen_view_pager'");
    target.takepen_view_pager = finder.castView(view, R.id.takepen_view_pager, "field 'takepen_view_pager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_template, "field 'tv_template'");
    target.tv_template = finder.castView(view, R.id.tv_template, "field 'tv_template'");
    view = finder.findRequiredView(source, R.id.recycler_template, "field 'recycler_template'");
    target.recycler_template = finder.castView(view, R.id.recycler_template, "field 'recycler_template'");
    view = finder.findRequiredView(source, R.id.rl_title_bar, "field 'rl_title_bar'");
    target.rl_title_bar = finder.castView(view, R.id.rl_title_bar, "field 'rl_title_bar'");
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
    target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
    view = finder.findRequiredView(source, R.id.take_pen_loading_tip, "field 'take_pen_loading_tip'");
    target.take_pen_loading_tip = finder.castView(view, R.id.take_pen_loading_tip, "field 'take_pen_loading_tip'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds its views. A field added
   * to bind should be cleared here too.
   */
  @Override
  public void unbind(T target) {
    target.activity_take_pen = null;
    target.takepen_smarttab = null;
    target.takepen_view_pager = null;
    target.tv_title = null;
    target.tv_template = null;
    target.recycler_template = null;
    target.rl_title_bar = null;
    target.iv_finish = null;
    target.take_pen_loading_tip = null;
  }
}
