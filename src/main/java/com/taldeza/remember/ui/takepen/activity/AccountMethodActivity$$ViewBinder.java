/*
 * Binds AccountMethodActivity's title bar, list and loading tip to layout views by id, and sets
 * the same fields back to null on unbind. Every lookup is required, so bind only works once the
 * layout holding all three ids is in place.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class AccountMethodActivity$$ViewBinder<T extends AccountMethodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView fails the same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.toolbar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views after unbinding.
    target.titleBar = null;
    target.recyclerView = null;
    target.loadedTip = null;
  }
}
