/*
 * Looks up the recycler view and the loading tip by id in the source and stores them in the
 * fragment's fields. Unbind clears both fields so the fragment keeps no views after teardown.
 */
package com.taldeza.remember.ui.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;

public class RemitDueInFragment$$ViewBinder<T extends RemitDueInFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = (IRecyclerView) finder.castView(view, R.id.recycleView, "field 'recycleView'");
    // The loading tip comes from the loadedTip id, while the message passed to the finder names
    // the field loadingTip.
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
    target.loadingTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
  }

  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.loadingTip = null;
  }
}
