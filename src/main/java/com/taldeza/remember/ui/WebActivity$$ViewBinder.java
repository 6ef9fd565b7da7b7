/*
 * Binds the TitleBar with id toolbar into WebActivity's mToolbar field, and clears that field
 * again on unbind.
 */
package com.taldeza.remember.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text if the layout has no toolbar view; castView
    // then types it for the TitleBar field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
  }
}
