/*
 * Fills the thirteen annotated view fields of a CurrentFragment from an inflated view tree, and
 * clears them again. bind looks up each view by its resource id through the ButterKnife finder and
 * casts it to the field's declared type. unbind sets the same thirteen fields to null, so the
 * fragment stops holding those views. bind must run before the fragment touches any of the fields,
 * and after unbind every field stays null until the next bind.
 */
package com.taldeza.remember.ui.takepen.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

/**
 * The type bound T lets the same binder serve CurrentFragment or a subclass, because it only
 * writes the package-visible fields declared there.
 */
public class CurrentFragment$$ViewBinder<T extends com.taldeza.remember.ui.takepen.fragment.CurrentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local holds each found view just long enough to cast it into its field.
    View view;
    // findRequiredView treats every id as mandatory, so a layout missing one of these ids makes
    // binding fail instead of leaving a field null; the quoted description names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.ll_form_content, "field 'll_form_content'");
    target.ll_form_content = (LinearLayout) finder.castView(view, R.id.ll_form_content, "field 'll_form_content'");
    view = finder.findRequiredView(source, R.id.rl_current_fragment_content, "field 'rl_current_fragment_content'");
    target.rl_current_fragment_content = (RelativeLayout) finder.castView(view, R.id.rl_current_fragment_content, "field 'rl_current_fragment_content'");
    view = finder.findRequiredView(source, R.id.rl_select_plat, "field 'rl_select_plat'");
    target.rl_select_plat = (RelativeLayout) finder.castView(view, R.id.rl_select_plat, "field 'rl_select_plat'");
    view = finder.findRequiredView(source, R.id.tv_select_platform, "field 'tv_select_platform'");
    target.tv_select_platform = (TextView) finder.castView(view, R.id.tv_select_platform, "field 'tv_select_platform'");
    view = finder.findRequiredView(source, R.id.textView_current_money, "field 'textView_current_money'");
    target.textView_current_money = (TextView) finder.castView(view, R.id.textView_current_money, "field 'textView_current_money'");
    view = finder.findRequiredView(source, R.id.rl_current_money, "field 'rl_current_money'");
    target.rl_current_money = (RelativeLayout) finder.castView(view, R.id.rl_current_money, "field 'rl_current_money'");
    // The description names the field et_investment_money while the lookup uses the id
    // et_current_investment_money, so an error here reports the field name, not the id.
    view = finder.findRequiredView(source, R.id.et_current_investment_money, "field 'et_investment_money'");
    target.et_investment_money = (EditText) finder.castView(view, R.id.et_current_investment_money, "field 'et_investment_money'");
    view = finder.findRequiredView(source, R.id.rl_term_start_time, "field 'rl_term_start_time'");
    target.rl_term_start_time = (RelativeLayout) finder.castView(view, R.id.rl_term_start_time, "field 'rl_term_start_time'");
    view = finder.findRequiredView(source, R.id.tv_starting_time, "field 'tv_starting_time'");
    target.tv_starting_time = (TextView) finder.castView(view, R.id.tv_starting_time, "field 'tv_starting_time'");
    view = finder.findRequiredView(source, R.id.tv_annualized_rate, "field 'tv_annualized_rate'");
    target.tv_annualized_rate = (TextView) finder.castView(view, R.id.tv_annualized_rate, "field 'tv_annualized_rate'");
    view = finder.findRequiredView(source, R.id.ll_current_bottom_btn, "field 'll_current_bottom_btn'");
    target.ll_current_bottom_btn = (LinearLayout) finder.castView(view, R.id.ll_current_bottom_btn, "field 'll_current_bottom_btn'");
    view = finder.findRequiredView(source, R.id.btn_save_and_again, "field 'btn_save_and_again'");
    target.btn_save_and_again = (Button) finder.castView(view, R.id.btn_save_and_again, "field 'btn_save_and_again'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete'");
    target.btn_complete = (Button) finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
  }

  @Override
  public void unbind(T target) {
    // These lines null the fields one for one with bind; a field bound above but not cleared here
    // would keep its view reachable after unbind.
    target.ll_form_content = null;
    target.rl_current_fragment_content = null;
    target.rl_select_plat = null;
    target.tv_select_platform = null;
    target.textView_current_money = null;
    target.rl_current_money = null;
    target.et_investment_money = null;
    target.rl_term_start_time = null;
    target.tv_starting_time = null;
    target.tv_annualized_rate = null;
    target.ll_current_bottom_btn = null;
    target.btn_save_and_again = null;
    target.btn_complete = null;
  }
}
