/*
 * Connects the username screen's toolbar, name field and confirm button to EnterNameActivity
 * through required id lookups and casts, and nulls them in unbind. No click listener is set here,
 * because the activity attaches its own in initView.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class EnterNameActivity$$ViewBinder<T extends EnterNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.enter_et_name, "field 'enterEtName'");
    target.enterEtName = finder.castView(view, R.id.enter_et_name, "field 'enterEtName'");
    view = finder.findRequiredView(source, R.id.enter_bt_confirm, "field 'enterBtConfirm'");
    target.enterBtConfirm = finder.castView(view, R.id.enter_bt_confirm, "field 'enterBtConfirm'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.enterEtName = null;
    target.enterBtConfirm = null;
  }
}
