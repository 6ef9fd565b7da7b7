/*
 * Connects the account-binding screen's views to BindTyqAccountActivity. bind looks up each
 * required view in source by id and casts it into the matching target field. The submit button and
 * the get-code text both forward clicks to target.onClick, so the activity tells them apart by
 * view id. unbind clears the same five fields.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class BindTyqAccountActivity$$ViewBinder<T extends BindTyqAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the layout lacks this id, so every
    // bound field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bind_et_mobile, "field 'bindEt_Mobile'");
    target.bindEt_Mobile = finder.castView(view, R.id.bind_et_mobile, "field 'bindEt_Mobile'");
    view = finder.findRequiredView(source, R.id.bind_et_code, "field 'bindEtCode'");
    target.bindEtCode = finder.castView(view, R.id.bind_et_code, "field 'bindEtCode'");
    view = finder.findRequiredView(source, R.id.bind_tyq_btn, "field 'bindTyqBtn' and method 'onClick'");
    target.bindTyqBtn = finder.castView(view, R.id.bind_tyq_btn, "field 'bindTyqBtn'");
    // The debouncing wrapper drops a repeat click that arrives before the previous click has been
    // handled, so a fast double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_get_code_tx, "field 'bindGetCodeTx' and method 'onClick'");
    target.bindGetCodeTx = finder.castView(view, R.id.bind_get_code_tx, "field 'bindGetCodeTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.bindEt_Mobile = null;
    target.bindEtCode = null;
    target.bindTyqBtn = null;
    target.bindGetCodeTx = null;
  }
}
