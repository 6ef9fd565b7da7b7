/*
 * Connects every view field of EditorRegularActivity to its widget in the inflated layout, and
 * later clears those fields. bind looks up each resource id in the given source through the
 * ButterKnife Finder, casts the found view to the field's declared type and stores it on the
 * target. unbind sets the same fields back to null. bind must run before the activity touches any
 * of these fields, because until then they are all null. The activity's listeners and form code
 * read them directly.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class EditorRegularActivity$$ViewBinder<T extends EditorRegularActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView finds the view by id; if the id is not in the
   * layout, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description, so a missing widget fails here rather than later inside a listener. castView then
   * converts the view to the field's type, and a view of the wrong widget class also fails here
   * with the same description. The lookups do not depend on each other, so their order only
   * decides which missing id is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // sv_scroll and ll_editor_regular_bottom, bound further down, are the two views the activity's
    // layout listener brings to the front as the visible window height changes.
    view = finder.findRequiredView(source, R.id.sv_scroll, "field 'sv_scroll'");
    target.sv_scroll = finder.castView(view, R.id.sv_scroll, "field 'sv_scroll'");
    // The root layout: the activity registers its global layout listener on this view's tree
    // observer and measures the visible window frame through it.
    view = finder.findRequiredView(source, R.id.activity_editor_regular_details, "field 'activity_editor_regular_details'");
    target.activity_editor_regular_details = finder.castView(view, R.id.activity_editor_regular_details, "field 'activity_editor_regular_details'");
    view = finder.findRequiredView(source, R.id.title_editor_regular, "field 'title_editor_regular'");
    target.title_editor_regular = finder.castView(view, R.id.title_editor_regular, "field 'title_editor_regular'");
    // rl_change_1 to rl_change_7 are only switched between selected and unselected by the
    // activity's focus listeners, so the RelativeLayout cast is all they need.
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
    // The ids for the fields textView_2 to textView_6 are spelled textview_2 to textview_6 in
    // lowercase, while the description keeps the field's spelling. An error message therefore
    // names the field, whose case differs from the id it was looking up.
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
    // Here the field and the id are both textview_7, all lowercase.
    view = finder.findRequiredView(source, R.id.textview_7, "field 'textview_7'");
    target.textview_7 = finder.castView(view, R.id.textview_7, "field 'textview_7'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl_1'");
    target.rl_1 = finder.castView(view, R.id.rl_1, "field 'rl_1'");
    view = finder.findRequiredView(source, R.id.tv_select_platform, "field 'tv_select_platform'");
    target.tv_select_platform = finder.castView(view, R.id.tv_select_platform, "field 'tv_select_platform'");
    // Cast to the app's EditTextDeleteNoFocus widget, whose clear icon the activity refreshes from
    // its focus listener.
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
    // Cast to EditText rather than TextView because that is the field's declared type in the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_term, "field 'tv_term'");
    target.tv_term = finder.castView(view, R.id.tv_term, "field 'tv_term'");
    view = finder.findRequiredView(source, R.id.rl_4, "field 'rl_4'");
    target.rl_4 = finder.castView(view, R.id.rl_4, "field 'rl_4'");
    view = finder.findRequiredView(source, R.id.tv_repayment_method, "field 'tv_repayment_method'");
    target.tv_repayment_method = finder.castView(view, R.id.tv_repayment_method, "field 'tv_repayment_method'");
    // line_9 is declared as a plain View, so the found view is stored directly with no castView
    // step; line_6 and line_10 below follow the same pattern.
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
    view = finder.findRequiredView(source, R.id.et_cash_reward, "field 'et_cash_reward'");
    target.et_cash_reward = finder.castView(view, R.id.et_cash_reward, "field 'et_cash_reward'");
    view = finder.findRequiredView(source, R.id.et_bid_reward, "field 'et_bid_reward'");
    target.et_bid_reward = finder.castView(view, R.id.et_bid_reward, "field 'et_bid_reward'");
    view = finder.findRequiredView(source, R.id.rl_6, "field 'rl_6'");
    target.rl_6 = finder.castView(view, R.id.rl_6, "field 'rl_6'");
    view = finder.findRequiredView(source, R.id.tv_reward_grant, "field 'tv_reward_grant'");
    target.tv_reward_grant = finder.castView(view, R.id.tv_reward_grant, "field 'tv_reward_grant'");
    view = finder.findRequiredView(source, R.id.line_6, "field 'line_6'");
    target.line_6 = view;
    view = finder.findRequiredView(source, R.id.et_reward_deductible, "field 'et_reward_deductible'");
    target.et_reward_deductible = finder.castView(view, R.id.et_reward_deductible, "field 'et_reward_deductible'");
    view = finder.findRequiredView(source, R.id.et_management_expense, "field 'et_management_expense'");
    target.et_management_expense = finder.castView(view, R.id.et_management_expense, "field 'et_management_expense'");
    // Bound as a ToggleButton, with the id iv_save_iemplate used exactly as it is spelled in the
    // resources.
    view = finder.findRequiredView(source, R.id.iv_save_iemplate, "field 'iv_save_iemplate'");
    target.iv_save_iemplate = finder.castView(view, R.id.iv_save_iemplate, "field 'iv_save_iemplate'");
    // The bottom bar holding the save button. The activity hides it while loading or after an
    // error, and brings it to the front when most of the window is visible.
    view = finder.findRequiredView(source, R.id.ll_editor_regular_bottom, "field 'll_editor_regular_bottom'");
    target.ll_editor_regular_bottom = finder.castView(view, R.id.ll_editor_regular_bottom, "field 'll_editor_regular_bottom'");
    view = finder.findRequiredView(source, R.id.line_10, "field 'line_10'");
    target.line_10 = view;
    view = finder.findRequiredView(source, R.id.rl_10, "field 'rl_10'");
    target.rl_10 = finder.castView(view, R.id.rl_10, "field 'rl_10'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete'");
    target.btn_complete = finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
    // tv_select_month, tv_select_day and tv_date_term together form the month/day unit switch for
    // the term, which the activity's onClick, fillForm and onActivityResult keep in step.
    view = finder.findRequiredView(source, R.id.tv_select_month, "field 'tv_select_month'");
    target.tv_select_month = finder.castView(view, R.id.tv_select_month, "field 'tv_select_month'");
    view = finder.findRequiredView(source, R.id.tv_select_day, "field 'tv_select_day'");
    target.tv_select_day = finder.castView(view, R.id.tv_select_day, "field 'tv_select_day'");
    view = finder.findRequiredView(source, R.id.tv_date_term, "field 'tv_date_term'");
    target.tv_date_term = finder.castView(view, R.id.tv_date_term, "field 'tv_date_term'");
    view = finder.findRequiredView(source, R.id.et_remarks, "field 'et_remarks'");
    target.et_remarks = finder.castView(view, R.id.et_remarks, "field 'et_remarks'");
    view = finder.findRequiredView(source, R.id.rl_11, "field 'rl_11'");
    target.rl_11 = finder.castView(view, R.id.rl_11, "field 'rl_11'");
    // tv_plat_account_number and its hint are shown one at a time: one is visible and the other
    // gone, depending on whether a platform account is chosen.
    view = finder.findRequiredView(source, R.id.tv_plat_account_number, "field 'tv_plat_account_number'");
    target.tv_plat_account_number = finder.castView(view, R.id.tv_plat_account_number, "field 'tv_plat_account_number'");
    view = finder.findRequiredView(source, R.id.tv_plat_account_number_hint, "field 'tv_plat_account_number_hint'");
    target.tv_plat_account_number_hint = finder.castView(view, R.id.tv_plat_account_number_hint, "field 'tv_plat_account_number_hint'");
    // The LoadingTip shows the activity's loading, finished and error states and carries the
    // reload callback.
    view = finder.findRequiredView(source, R.id.editor_regular_loading_tip, "field 'editor_regular_loading_tip'");
    target.editor_regular_loading_tip = finder.castView(view, R.id.editor_regular_loading_tip, "field 'editor_regular_loading_tip'");
  }

  /**
   * Sets each field assigned in bind back to null, so the target no longer holds references to the
   * layout's views. After it runs, any code in the activity that still reads these fields gets
   * null.
   */
  @Override public void unbind(T target) {
    target.sv_scroll = null;
    target.activity_editor_regular_details = null;
    target.title_editor_regular = null;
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
    target.line_9 = null;
    target.rl_9 = null;
    target.tv_interest_payment_date = null;
    target.ll_other_more = null;
    target.tv_more = null;
    target.rl_5 = null;
    target.tv_investment_time = null;
    target.et_cash_reward = null;
    target.et_bid_reward = null;
    target.rl_6 = null;
    target.tv_reward_grant = null;
    target.line_6 = null;
    target.et_reward_deductible = null;
    target.et_management_expense = null;
    target.iv_save_iemplate = null;
    target.ll_editor_regular_bottom = null;
    target.line_10 = null;
    target.rl_10 = null;
    target.btn_complete = null;
    target.tv_select_month = null;
    target.tv_select_day = null;
    target.tv_date_term = null;
    target.et_remarks = null;
    target.rl_11 = null;
    target.tv_plat_account_number = null;
    target.tv_plat_account_number_hint = null;
    target.editor_regular_loading_tip = null;
  }
}
