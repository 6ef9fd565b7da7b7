/*
 * Connects the password-binding screen's views to BindTyqActivity. bind finds each required view
 * by id in source and casts it into the target field. Clicks on the submit button and the
 * forgot-password text go to target.onClick. unbind nulls all five fields.
 */
package com.taldeza.remember.ui.login.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;

public class BindTyqActivity$$ViewBinder<T extends BindTyqActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Submit and forgot-password share target.onClick, which switches on the clicked view's id to
    // choose the action. The toolbar gets no click listener here.
    view = finder.findRequiredView(source, R.id.bind_submit, "field 'bind_submit' and method 'onClick'");
    target.bind_submit = finder.castView(view, R.id.bind_submit, "field 'bind_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone'");
    target.bindPhone = finder.castView(view, R.id.bind_phone, "field 'bindPhone'");
    view = finder.findRequiredView(source, R.id.bind_tyq_pwd_edt, "field 'bindTyqPwdEdt'");
    target.bindTyqPwdEdt = finder.castView(view, R.id.bind_tyq_pwd_edt, "field 'bindTyqPwdEdt'");
    view = finder.findRequiredView(source, R.id.bind_forget_tyq_pwd, "field 'bindForgetTyqPwd' and method 'onClick'");
    target.bindForgetTyqPwd = finder.castView(view, R.id.bind_forget_tyq_pwd, "field 'bindForgetTyqPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind stops the activity from holding on to views of a destroyed
    // layout.
    target.toolbar = null;
    target.bind_submit = null;
    target.bindPhone = null;
    target.bindTyqPwdEdt = null;
    target.bindForgetTyqPwd = null;
  }
}
