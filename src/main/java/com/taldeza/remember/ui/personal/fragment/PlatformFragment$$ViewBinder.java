/*
 * Binds the two views PlatformFragment needs from its inflated layout by id. Each view is looked
 * up with findRequiredView and cast to its field type, recycleView to IRecyclerView and loadedTip
 * to LoadingTip. unbind sets both fields back to null.
 */
package com.taldeza.remember.ui.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;

public class PlatformFragment$$ViewBinder<T extends PlatformFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = (IRecyclerView) finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.loadedTip = null;
  }
}
