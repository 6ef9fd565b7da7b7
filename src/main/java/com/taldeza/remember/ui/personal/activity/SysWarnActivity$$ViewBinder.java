/*
 * Binds SysWarnActivity's recycler list, loading tip and title bar to its fields by resource id.
 * No click listeners are attached. unbind nulls the same three fields.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class SysWarnActivity$$ViewBinder<T extends SysWarnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
    target.loadedTip = null;
    target.toolbar = null;
  }
}
