/*
 * Binds CalculResultActivity's title bar, recycler view and loading tip for ButterKnife. bind
 * fails through findRequiredView if any id is missing, and unbind sets the same three fields back
 * to null.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class CalculResultActivity$$ViewBinder<T extends CalculResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cal_title_bar = (TitleBar) finder.castView((View) finder.findRequiredView(source, R.id.cal_title_bar, "field 'cal_title_bar'"), R.id.cal_title_bar, "field 'cal_title_bar'");
    target.recycleView = (IRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    // The loadingTip field is filled from the view whose id is loadedTip.
    target.loadingTip = (LoadingTip) finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'"), R.id.loadedTip, "field 'loadingTip'");
  }

  @Override
  public void unbind(T target) {
    target.cal_title_bar = null;
    target.recycleView = null;
    target.loadingTip = null;
  }
}
