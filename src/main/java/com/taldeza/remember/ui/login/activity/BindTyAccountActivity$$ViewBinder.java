/*
 * Connects the six annotated widgets of BindTyAccountActivity to their layout views through
 * ButterKnife's Finder, and clears them again on unbind. bind looks up each id with
 * findRequiredView, which fails when the view is absent from the layout. castView then converts
 * the view to the field's type, and the quoted field name appears in any failure message. unbind
 * sets the same six fields to null so the activity keeps no view references.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class BindTyAccountActivity$$ViewBinder<T extends BindTyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bind_ty_et_name, "field 'bindTyEtName'");
    target.bindTyEtName = finder.castView(view, R.id.bind_ty_et_name, "field 'bindTyEtName'");
    view = finder.findRequiredView(source, R.id.bind_ty_et_pwd, "field 'bindTyEtPwd'");
    target.bindTyEtPwd = finder.castView(view, R.id.bind_ty_et_pwd, "field 'bindTyEtPwd'");
    view = finder.findRequiredView(source, R.id.bind_ty_btn, "field 'bindTyBtn'");
    target.bindTyBtn = finder.castView(view, R.id.bind_ty_btn, "field 'bindTyBtn'");
    // Each id and field name here must match the @Bind declaration in the activity, so renaming a
    // field means changing both places.
    view = finder.findRequiredView(source, R.id.bind_ty_tv_code, "field 'bindTyTvCde'");
    target.bindTyTvCde = finder.castView(view, R.id.bind_ty_tv_code, "field 'bindTyTvCde'");
    view = finder.findRequiredView(source, R.id.bind_ty_tv_tip, "field 'bindTyTvTip'");
    target.bindTyTvTip = finder.castView(view, R.id.bind_ty_tv_tip, "field 'bindTyTvTip'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.bindTyEtName = null;
    target.bindTyEtPwd = null;
    target.bindTyBtn = null;
    target.bindTyTvCde = null;
    target.bindTyTvTip = null;
  }
}
