/*
 * Binds the four view fields of RadioBaseFragment from the inflated layout and clears them on
 * unbind. findRequiredView fails the bind if an id is absent, and castView converts each view to
 * its field's type.
 */
package com.taldeza.remember.ui.capital.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.remember.R;

public class RadioBaseFragment$$ViewBinder<T extends RadioBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    // The layout id top_View fills the field top_view.
    view = finder.findRequiredView(source, R.id.top_View, "field 'top_view'");
    target.top_view = finder.castView(view, R.id.top_View, "field 'top_view'");
    view = finder.findRequiredView(source, R.id.top_View_new, "field 'top_View_new'");
    target.top_View_new = finder.castView(view, R.id.top_View_new, "field 'top_View_new'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views.
   */
  @Override public void unbind(T target) {
    target.recycleView = null;
    target.loadedTip = null;
    target.top_view = null;
    target.top_View_new = null;
  }
}
