/*
 * Binds CurrentAdditionalActivity's title bar, date row, date text, amount label, amount input and
 * submit button to layout views by id. unbind sets the same six fields back to null. Every lookup
 * is required, so a layout missing any of these ids fails at bind time with an error naming the
 * field.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class CurrentAdditionalActivity$$ViewBinder<T extends CurrentAdditionalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name is used only in error messages. The assignment on the next line decides
    // which field is set.
    view = finder.findRequiredView(source, R.id.additional_title_bar, "field 'additional_title_bar'");
    target.additional_title_bar = finder.castView(view, R.id.additional_title_bar, "field 'additional_title_bar'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
    target.rl_time = finder.castView(view, R.id.rl_time, "field 'rl_time'");
    view = finder.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date'");
    target.tv_select_date = finder.castView(view, R.id.tv_select_date, "field 'tv_select_date'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.et_add_money, "field 'et_add_money'");
    target.et_add_money = finder.castView(view, R.id.et_add_money, "field 'et_add_money'");
    view = finder.findRequiredView(source, R.id.btn_additional, "field 'btn_additional'");
    target.btn_additional = finder.castView(view, R.id.btn_additional, "field 'btn_additional'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the activity no longer holds its views through these fields.
    target.additional_title_bar = null;
    target.rl_time = null;
    target.tv_select_date = null;
    target.tv_2 = null;
    target.et_add_money = null;
    target.btn_additional = null;
  }
}
