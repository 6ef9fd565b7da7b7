/*
 * Copies views from a layout into the eight annotated view fields of RegularDetailsActivity, and
 * clears them again, under the ButterKnife ViewBinder contract. bind looks up each id in source
 * through the finder and casts it to the field's type; unbind sets the same fields back to null.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class RegularDetailsActivity$$ViewBinder<T extends RegularDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id fails the bind instead of leaving a null field; the
   * quoted field name only labels that failure. The recyclerView field is bound from
   * R.id.recycleView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'll_title_bar'");
    target.ll_title_bar = finder.castView(view, R.id.ll_title_bar, "field 'll_title_bar'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
    target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
    view = finder.findRequiredView(source, R.id.tv_title_1, "field 'tv_title_1'");
    target.tv_title_1 = finder.castView(view, R.id.tv_title_1, "field 'tv_title_1'");
    view = finder.findRequiredView(source, R.id.tv_title_2, "field 'tv_title_2'");
    target.tv_title_2 = finder.castView(view, R.id.tv_title_2, "field 'tv_title_2'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.iv_editor, "field 'iv_editor'");
    target.iv_editor = finder.castView(view, R.id.iv_editor, "field 'iv_editor'");
  }

  /**
   * Drops the same set of view references that bind filled, so the target keeps no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ll_title_bar = null;
    target.recyclerView = null;
    target.loadedTip = null;
    target.iv_finish = null;
    target.tv_title_1 = null;
    target.tv_title_2 = null;
    target.iv_delete = null;
    target.iv_editor = null;
  }
}
