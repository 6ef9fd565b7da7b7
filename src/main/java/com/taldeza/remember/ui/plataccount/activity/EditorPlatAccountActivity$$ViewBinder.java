/*
 * Connects EditorPlatAccountActivity's title bar and RecyclerView fields to views in the inflated
 * layout. bind looks up each id in source, fails if the view is absent, and casts it to the
 * field's type. unbind nulls both fields so the activity no longer holds them.
 */
package com.taldeza.remember.ui.plataccount.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class EditorPlatAccountActivity$$ViewBinder<T extends EditorPlatAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editor_plat_account_title_bar, "field 'editor_plat_account_title_bar'");
    target.editor_plat_account_title_bar = finder.castView(view, R.id.editor_plat_account_title_bar, "field 'editor_plat_account_title_bar'");
    view = finder.findRequiredView(source, R.id.editor_plat_account_rv, "field 'editor_plat_account_rv'");
    target.editor_plat_account_rv = finder.castView(view, R.id.editor_plat_account_rv, "field 'editor_plat_account_rv'");
  }

  @Override
  public void unbind(T target) {
    target.editor_plat_account_title_bar = null;
    target.editor_plat_account_rv = null;
  }
}
