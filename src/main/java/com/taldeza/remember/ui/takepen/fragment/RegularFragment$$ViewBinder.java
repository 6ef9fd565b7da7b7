/*
 * Connects each view field of RegularFragment to the view with the same-named resource id inside
 * the fragment's root view, using ButterKnife's Finder. bind looks up every id with
 * findRequiredView, which fails with the given description if the layout lacks that id, then
 * narrows the result to the field's declared type with castView. unbind sets those same fields
 * back to null, in the same order, so the fragment no longer holds views once its view is gone.
 * Any fragment code that touches these fields must run after bind and before unbind.
 */
package com.taldeza.remember.ui.takepen.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

/**
 * The type parameter lets the same binder serve RegularFragment or a subclass, because fields are
 * written through target without reflection.
 */
public class RegularFragment$$ViewBinder<T extends com.taldeza.remember.ui.takepen.fragment.RegularFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in declaration order; the first id missing from the layout stops the method,
   * so fields after it stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup because each found view is stored into its
    // field before the next lookup.
    View view;
    // The third argument is only the text placed in the failure message, so a wrong description
    // never changes which view is found.
    view = finder.findRequiredView(source, R.id.sv_scroll, "field 'sv_scroll'");
    // castView gives the view the field's type; a layout element of an incompatible class fails
    // here rather than later in the fragment.
    target.sv_scroll = finder.castView(view, R.id.sv_scroll, "field 'sv_scroll'");
    view = finder.findRequiredView(source, R.id.rl_change_1, "field 'rl_change_1'");
    target.rl_change_1 = finder.castView(view, R.id.rl_change_1, "field 'rl_change_1'");
    view = finder.findRequiredView(source, R.id.rl_change_2, "field 'rl_change_2'");
    target.rl_change_2 = finder.castView(view, R.id.rl_change_2, "field 'rl_change_2'");
    view = finder.findRequiredView(source, R.id.rl_change_3, "field 'rl_change_3'");
    target.rl_change_3 = finder.castView(view, R.id.rl_change_3, "field 'rl_change_3'");
    view = finder.findRequiredView(source, R.id.rl_change_4, "field 'rl_change_4'");
    target.rl_change_4 = finder.castView(view, R.id.rl_change_4, "field 'rl_change_4'");
    view = finder.findRequiredView(source, R.id.rl_change_5, "field 'rl_change_5'");
    target.rl_change_5 = finder.castView(view, R.id.rl_change_5, "field 'rl_change_5'");
    view = finder.findRequiredView(source, R.id.rl_change_6, "field 'rl_change_6'");
    target.rl_change_6 = finder.castView(view, R.id.rl_change_6, "field 'rl_change_6'");
    view = finder.findRequiredView(source, R.id.rl_change_7, "field 'rl_change_7'");
    target.rl_change_7 = finder.castView(view, R.id.rl_change_7, "field 'rl_change_7'");
    view = finder.findRequiredView(source, R.id.textView_1, "field 'textView_1'");
    target.textView_1 = finder.castView(view, R.id.textView_1, "field 'textView_1'");
    // The layout id here is lower-case textview_2 while the field is textView_2, so renaming
    // either side must keep this pairing; ids 3 to 6 follow the same pattern.
    view = finder.findRequiredView(source, R.id.textview_2, "field 'textView_2'");
    target.textView_2 = finder.castView(view, R.id.textview_2, "field 'textView_2'");
    view = finder.findRequiredView(source, R.id.textview_3, "field 'textView_3'");
    target.textView_3 = finder.castView(view, R.id.textview_3, "field 'textView_3'");
    view = finder.findRequiredView(source, R.id.textview_4, "field 'textView_4'");
    target.textView_4 = finder.castView(view, R.id.textview_4, "field 'textView_4'");
    view = finder.findRequiredView(source, R.id.textview_5, "field 'textView_5'");
    target.textView_5 = finder.castView(view, R.id.textview_5, "field 'textView_5'");
    view = finder.findRequiredView(source, R.id.textview_6, "field 'textView_6'");
    target.textView_6 = finder.castView(view, R.id.textview_6, "field 'textView_6'");
    // For the seventh label both the id and the field are spelled textview_7, unlike the
    // camel-case fields above.
    view = finder.findRequiredView(source, R.id.textview_7, "field 'textview_7'");
    target.textview_7 = finder.castView(view, R.id.textview_7, "field 'textview_7'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl_1'");
    target.rl_1 = finder.castView(view, R.id.rl_1, "field 'rl_1'");
    view = finder.findRequiredView(source, R.id.tv_select_platform, "field 'tv_select_platform'");
    target.tv_select_platform = finder.castView(view, R.id.tv_select_platform, "field 'tv_select_platform'");
    view = finder.findRequiredView(source, R.id.et_platform_name, "field 'et_platform_name'");
    target.et_platform_name = finder.castView(view, R.id.et_platform_name, "field 'et_platform_name'");
    view = finder.findRequiredView(source, R.id.et_investment_money, "field 'et_investment_money'");
    target.et_investment_money = finder.castView(view, R.id.et_investment_money, "field 'et_investment_money'");
    view = finder.findRequiredView(source, R.id.et_annualized_rate, "field 'et_annualized_rate'");
    target.et_annualized_rate = finder.castView(view, R.id.et_annualized_rate, "field 'et_annualized_rate'");
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl_2'");
    target.rl_2 = finder.castView(view, R.id.rl_2, "field 'rl_2'");
    view = finder.findRequiredView(source, R.id.tv_starting_time, "field 'tv_starting_time'");
    target.tv_starting_time = finder.castView(view, R.id.tv_starting_time, "field 'tv_starting_time'");
    view = finder.findRequiredView(source, R.id.rl_3, "field 'rl_3'");
    target.rl_3 = finder.castView(view, R.id.rl_3, "field 'rl_3'");
    view = finder.findRequiredView(source, R.id.tv_term, "field 'tv_term'");
    target.tv_term = finder.castView(view, R.id.tv_term, "field 'tv_term'");
    view = finder.findRequiredView(source, R.id.rl_4, "field 'rl_4'");
    target.rl_4 = finder.castView(view, R.id.rl_4, "field 'rl_4'");
    view = finder.findRequiredView(source, R.id.tv_repayment_method, "field 'tv_repayment_method'");
    target.tv_repayment_method = finder.castView(view, R.id.tv_repayment_method, "field 'tv_repayment_method'");
    // No cast is needed because the fragment declares line_9 as a plain View.
    view = finder.findRequiredView(source, R.id.line_9, "field 'line_9'");
    target.line_9 = view;
    view = finder.findRequiredView(source, R.id.rl_9, "field 'rl_9'");
    target.rl_9 = finder.castView(view, R.id.rl_9, "field 'rl_9'");
    view = finder.findRequiredView(source, R.id.tv_interest_payment_date, "field 'tv_interest_payment_date'");
    target.tv_interest_payment_date = finder.castView(view, R.id.tv_interest_payment_date, "field 'tv_interest_payment_date'");
    view = finder.findRequiredView(source, R.id.ll_other_more, "field 'll_other_more'");
    target.ll_other_more = finder.castView(view, R.id.ll_other_more, "field 'll_other_more'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
    view = finder.findRequiredView(source, R.id.rl_5, "field 'rl_5'");
    target.rl_5 = finder.castView(view, R.id.rl_5, "field 'rl_5'");
    view = finder.findRequiredView(source, R.id.tv_investment_time, "field 'tv_investment_time'");
    target.tv_investment_time = finder.castView(view, R.id.tv_investment_time, "field 'tv_investment_time'");
    view = finder.findRequiredView(source, R.id.rl_11, "field 'rl_11'");
    target.rl_11 = finder.castView(view, R.id.rl_11, "field 'rl_11'");
    view = finder.findRequiredView(source, R.id.tv_plat_account_number, "field 'tv_plat_account_number'");
    target.tv_plat_account_number = finder.castView(view, R.id.tv_plat_account_number, "field 'tv_plat_account_number'");
    view = finder.findRequiredView(source, R.id.tv_plat_account_number_hint, "field 'tv_plat_account_number_hint'");
    target.tv_plat_account_number_hint = finder.castView(view, R.id.tv_plat_account_number_hint, "field 'tv_plat_account_number_hint'");
    view = finder.findRequiredView(source, R.id.et_cash_reward, "field 'et_cash_reward'");
    target.et_cash_reward = finder.castView(view, R.id.et_cash_reward, "field 'et_cash_reward'");
    view = finder.findRequiredView(source, R.id.et_bid_reward, "field 'et_bid_reward'");
    target.et_bid_reward = finder.castView(view, R.id.et_bid_reward, "field 'et_bid_reward'");
    view = finder.findRequiredView(source, R.id.rl_6, "field 'rl_6'");
    target.rl_6 = finder.castView(view, R.id.rl_6, "field 'rl_6'");
    view = finder.findRequiredView(source, R.id.tv_reward_grant, "field 'tv_reward_grant'");
    target.tv_reward_grant = finder.castView(view, R.id.tv_reward_grant, "field 'tv_reward_grant'");
    // line_6 is a plain View like line_9, assigned straight from the lookup.
    view = finder.findRequiredView(source, R.id.line_6, "field 'line_6'");
    target.line_6 = view;
    view = finder.findRequiredView(source, R.id.et_reward_deductible, "field 'et_reward_deductible'");
    target.et_reward_deductible = finder.castView(view, R.id.et_reward_deductible, "field 'et_reward_deductible'");
    view = finder.findRequiredView(source, R.id.et_management_expense, "field 'et_management_expense'");
    target.et_management_expense = finder.castView(view, R.id.et_management_expense, "field 'et_management_expense'");
    // The id and field keep the spelling iv_save_iemplate; the fragment declares this field as a
    // ToggleButton, so the layout element must be one.
    view = finder.findRequiredView(source, R.id.iv_save_iemplate, "field 'iv_save_iemplate'");
    target.iv_save_iemplate = finder.castView(view, R.id.iv_save_iemplate, "field 'iv_save_iemplate'");
    view = finder.findRequiredView(source, R.id.ll_regular_bottom_btn, "field 'll_regular_bottom_btn'");
    target.ll_regular_bottom_btn = finder.castView(view, R.id.ll_regular_bottom_btn, "field 'll_regular_bottom_btn'");
    view = finder.findRequiredView(source, R.id.btn_save_and_again, "field 'btn_save_and_again'");
    target.btn_save_and_again = finder.castView(view, R.id.btn_save_and_again, "field 'btn_save_and_again'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete'");
    target.btn_complete = finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
    // This container is the one the fragment watches for layout changes, so it must exist before
    // the fragment registers its global layout listener.
    view = finder.findRequiredView(source, R.id.rl_regular_fragment_content, "field 'rl_regular_fragment_content'");
    target.rl_regular_fragment_content = finder.castView(view, R.id.rl_regular_fragment_content, "field 'rl_regular_fragment_content'");
    view = finder.findRequiredView(source, R.id.tv_select_month, "field 'tv_select_month'");
    target.tv_select_month = finder.castView(view, R.id.tv_select_month, "field 'tv_select_month'");
    view = finder.findRequiredView(source, R.id.tv_select_day, "field 'tv_select_day'");
    target.tv_select_day = finder.castView(view, R.id.tv_select_day, "field 'tv_select_day'");
    view = finder.findRequiredView(source, R.id.tv_date_term, "field 'tv_date_term'");
    target.tv_date_term = finder.castView(view, R.id.tv_date_term, "field 'tv_date_term'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'et_remarks'");
    target.et_remarks = finder.castView(view, R.id.et_remarks, "field 'et_remarks'");
  }

  /**
   * Clears exactly the fields bind assigned, so the fragment drops its references to the views;
   * reading any of them afterwards yields null.
   */
  @Override
  public void unbind(T target) {
    target.sv_scroll = null;
    target.rl_change_1 = null;
    target.rl_change_2 = null;
    target.rl_change_3 = null;
    target.rl_change_4 = null;
    target.rl_change_5 = null;
    target.rl_change_6 = null;
    target.rl_change_7 = null;
    target.textView_1 = null;
    target.textView_2 = null;
    target.textView_3 = null;
    target.textView_4 = null;
    target.textView_5 = null;
    target.textView_6 = null;
    target.textview_7 = null;
    target.rl_1 = null;
    target.tv_select_platform = null;
    target.et_platform_name = null;
    target.et_investment_money = null;
    target.et_annualized_rate = null;
    target.rl_2 = null;
    target.tv_starting_time = null;
    target.rl_3 = null;
    target.tv_term = null;
    target.rl_4 = null;
    target.tv_repayment_method = null;
    // The plain-View separators are cleared like the typed fields, even though they were stored
    // without a cast.
    target.line_9 = null;
    target.rl_9 = null;
    target.tv_interest_payment_date = null;
    target.ll_other_more = null;
    target.tv_more = null;
    target.rl_5 = null;
    target.tv_investment_time = null;
    target.rl_11 = null;
    target.tv_plat_account_number = null;
    target.tv_plat_account_number_hint = null;
    target.et_cash_reward = null;
    target.et_bid_reward = null;
    target.rl_6 = null;
    target.tv_reward_grant = null;
    target.line_6 = null;
    target.et_reward_deductible = null;
    target.et_management_expense = null;
    target.iv_save_iemplate = null;
    target.ll_regular_bottom_btn = null;
    target.btn_save_and_again = null;
    target.btn_complete = null;
    target.rl_regular_fragment_content = null;
    target.tv_select_month = null;
    target.tv_select_day = null;
    target.tv_date_term = null;
    target.et_remarks = null;
  }
}
