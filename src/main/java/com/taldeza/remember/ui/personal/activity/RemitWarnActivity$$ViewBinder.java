/*
 * Binds the RemitWarnActivity layout's views to the activity's fields by resource id, and later
 * clears those fields. bind finds each required view under source, casts it to the field's type
 * and stores it on target. Only the close button also gets a click listener, which forwards to
 * target.onClick. unbind nulls the same seven fields, so the activity must not use them again
 * until bind runs.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.capital.view.DisableViewPaper;
import com.taldeza.remember.widget.smarttablayout.SmartTabLayout;

public class RemitWarnActivity$$ViewBinder<T extends RemitWarnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method in that failure.
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish' and method 'onClick'");
    target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so finish()
    // is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.remit_smarttab, "field 'remit_smarttab'");
    target.remit_smarttab = finder.castView(view, R.id.remit_smarttab, "field 'remit_smarttab'");
    view = finder.findRequiredView(source, R.id.remit_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.remit_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.remit_ll_handle, "field 'remit_ll_handle'");
    target.remit_ll_handle = finder.castView(view, R.id.remit_ll_handle, "field 'remit_ll_handle'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all'");
    target.tv_select_all = finder.castView(view, R.id.tv_select_all, "field 'tv_select_all'");
    view = finder.findRequiredView(source, R.id.tv_handle, "field 'tv_handle'");
    target.tv_handle = finder.castView(view, R.id.tv_handle, "field 'tv_handle'");
  }

  @Override public void unbind(T target) {
    target.iv_finish = null;
    target.tv_cancel = null;
    target.remit_smarttab = null;
    target.viewPager = null;
    target.remit_ll_handle = null;
    target.tv_select_all = null;
    target.tv_handle = null;
  }
}
