/*
 * Butter Knife binder for SelectPlatAccountActivity. bind looks up five views by resource id in
 * the source, casts each to the type of its matching field and stores it on the target. unbind
 * clears the same five fields so the activity stops holding its views. Both methods must stay in
 * step with the activity's @Bind fields.
 */
package com.taldeza.remember.ui.plataccount.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class SelectPlatAccountActivity$$ViewBinder<T extends SelectPlatAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field in the error Butter Knife raises when a required
    // view is missing, so a layout without one of these ids fails at bind time and no field is
    // left null.
    view = finder.findRequiredView(source, R.id.select_plat_account_title, "field 'select_plat_account_title'");
    target.select_plat_account_title = finder.castView(view, R.id.select_plat_account_title, "field 'select_plat_account_title'");
    view = finder.findRequiredView(source, R.id.select_plat_account_rv, "field 'select_plat_account_rv'");
    target.select_plat_account_rv = finder.castView(view, R.id.select_plat_account_rv, "field 'select_plat_account_rv'");
    view = finder.findRequiredView(source, R.id.ll_select_plat_account_no_data, "field 'll_select_plat_account_no_data'");
    target.ll_select_plat_account_no_data = finder.castView(view, R.id.ll_select_plat_account_no_data, "field 'll_select_plat_account_no_data'");
    view = finder.findRequiredView(source, R.id.rl_select_plat_account_add, "field 'rl_select_plat_account_add'");
    target.rl_select_plat_account_add = finder.castView(view, R.id.rl_select_plat_account_add, "field 'rl_select_plat_account_add'");
    view = finder.findRequiredView(source, R.id.select_plat_account_loading, "field 'select_plat_account_loading'");
    target.select_plat_account_loading = finder.castView(view, R.id.select_plat_account_loading, "field 'select_plat_account_loading'");
  }

  @Override
  public void unbind(T target) {
    target.select_plat_account_title = null;
    target.select_plat_account_rv = null;
    target.ll_select_plat_account_no_data = null;
    target.rl_select_plat_account_add = null;
    target.select_plat_account_loading = null;
  }
}
