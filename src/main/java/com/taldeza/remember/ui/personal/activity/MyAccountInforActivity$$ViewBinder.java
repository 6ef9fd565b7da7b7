/*
 * Wires MyAccountInforActivity's views and click handler to a view hierarchy. bind looks up each
 * required id in source, casts it into the matching target field and attaches a click listener to
 * the change-password row; unbind clears the field references again.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class MyAccountInforActivity$$ViewBinder<T extends MyAccountInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // missing from source, so a layout lacking any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.account_tv_mobile, "field 'account_tv_mobile'");
    target.account_tv_mobile = finder.castView(view, R.id.account_tv_mobile, "field 'account_tv_mobile'");
    view = finder.findRequiredView(source, R.id.account_tv_bind_weixin, "field 'account_tv_bind_weixin'");
    target.account_tv_bind_weixin = finder.castView(view, R.id.account_tv_bind_weixin, "field 'account_tv_bind_weixin'");
    view = finder.findRequiredView(source, R.id.account_tv_weixin, "field 'account_tv_weixin'");
    target.account_tv_weixin = finder.castView(view, R.id.account_tv_weixin, "field 'account_tv_weixin'");
    view = finder.findRequiredView(source, R.id.account_rl_change_pwd, "method 'onClick'");
    // The change-password row gets no field of its own; its debouncing listener forwards each
    // accepted tap to target.onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.account_tv_mobile = null;
    target.account_tv_bind_weixin = null;
    target.account_tv_weixin = null;
  }
}
