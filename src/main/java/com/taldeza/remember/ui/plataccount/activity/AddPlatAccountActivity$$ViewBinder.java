/*
 * Connects the two view fields of AddPlatAccountActivity to views in the inflated layout. bind
 * looks up each id in source, fails if the view is absent, and casts it to the field's type.
 * unbind nulls both fields so the target no longer holds the views.
 */
package com.taldeza.remember.ui.plataccount.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class AddPlatAccountActivity$$ViewBinder<T extends AddPlatAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_plat_account_title, "field 'add_plat_account_title'");
    target.add_plat_account_title = finder.castView(view, R.id.add_plat_account_title, "field 'add_plat_account_title'");
    view = finder.findRequiredView(source, R.id.et_add_plat_account, "field 'et_add_plat_account'");
    target.et_add_plat_account = finder.castView(view, R.id.et_add_plat_account, "field 'et_add_plat_account'");
  }

  @Override
  public void unbind(T target) {
    target.add_plat_account_title = null;
    target.et_add_plat_account = null;
  }
}
