/*
 * Binds the calculator screen's views to the matching fields of CalculatorActivity through
 * ButterKnife, and releases them again. bind looks up each view by its resource id under source
 * and casts it to the field's declared type, with one find-then-cast pair per field. unbind sets
 * the same fields back to null. The two methods cover the same 38 fields, so nothing bound stays
 * referenced after unbind. bind must run before the activity touches any of these fields.
 */
package com.taldeza.remember.ui.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

/**
 * T is bounded by CalculatorActivity, so the same binder serves that class and any subclass,
 * writing straight into its package-visible fields.
 */
public class CalculatorActivity$$ViewBinder<T extends com.taldeza.remember.ui.personal.activity.CalculatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused: each found view is held only until the cast on the next line
    // stores it in the target.
    View view;
    // The title bar is a custom widget class, so the layout element with this id must be that
    // class or a subclass, or the cast fails.
    view = finder.findRequiredView(source, R.id.cal_title_bar, "field 'cal_title_bar'");
    target.cal_title_bar = (TitleBar) finder.castView(view, R.id.cal_title_bar, "field 'cal_title_bar'");
    // The row the activity later uses to open the result screen is bound here alongside the
    // container views.
    view = finder.findRequiredView(source, R.id.rl_infor_next, "field 'rl_infor_next'");
    target.rl_infor_next = (RelativeLayout) finder.castView(view, R.id.rl_infor_next, "field 'rl_infor_next'");
    // rl_content and sv_scroll are bound before the activity registers its layout listener, which
    // reads both of them.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.sv_scroll, "field 'sv_scroll'");
    target.sv_scroll = (ScrollView) finder.castView(view, R.id.sv_scroll, "field 'sv_scroll'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    // Input fields are bound as EditText because the activity reads their text and attaches focus
    // listeners and text watchers to them.
    view = finder.findRequiredView(source, R.id.et_invest_money, "field 'et_invest_money'");
    target.et_invest_money = (EditText) finder.castView(view, R.id.et_invest_money, "field 'et_invest_money'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = (TextView) finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    // Row and label pairs like this one are only ever switched between selected and unselected
    // states by the activity's focus listeners.
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl_1'");
    target.rl_1 = (RelativeLayout) finder.castView(view, R.id.rl_1, "field 'rl_1'");
    view = finder.findRequiredView(source, R.id.et_rate, "field 'et_rate'");
    target.et_rate = (EditText) finder.castView(view, R.id.et_rate, "field 'et_rate'");
    view = finder.findRequiredView(source, R.id.rl_qiXiTime, "field 'rl_qiXiTime'");
    target.rl_qiXiTime = (RelativeLayout) finder.castView(view, R.id.rl_qiXiTime, "field 'rl_qiXiTime'");
    view = finder.findRequiredView(source, R.id.tv_qiXiTime, "field 'tv_qiXiTime'");
    target.tv_qiXiTime = (TextView) finder.castView(view, R.id.tv_qiXiTime, "field 'tv_qiXiTime'");
    view = finder.findRequiredView(source, R.id.rl_term, "field 'rl_term'");
    target.rl_term = (RelativeLayout) finder.castView(view, R.id.rl_term, "field 'rl_term'");
    view = finder.findRequiredView(source, R.id.et_term, "field 'et_term'");
    target.et_term = (EditText) finder.castView(view, R.id.et_term, "field 'et_term'");
    view = finder.findRequiredView(source, R.id.rl_back_style, "field 'rl_back_style'");
    target.rl_back_style = (RelativeLayout) finder.castView(view, R.id.rl_back_style, "field 'rl_back_style'");
    view = finder.findRequiredView(source, R.id.tv_back_style, "field 'tv_back_style'");
    target.tv_back_style = (TextView) finder.castView(view, R.id.tv_back_style, "field 'tv_back_style'");
    view = finder.findRequiredView(source, R.id.et_cashBack, "field 'et_cashBack'");
    target.et_cashBack = (EditText) finder.castView(view, R.id.et_cashBack, "field 'et_cashBack'");
    view = finder.findRequiredView(source, R.id.et_reward, "field 'et_reward'");
    target.et_reward = (EditText) finder.castView(view, R.id.et_reward, "field 'et_reward'");
    view = finder.findRequiredView(source, R.id.rl_reward_put, "field 'rl_reward_put'");
    target.rl_reward_put = (RelativeLayout) finder.castView(view, R.id.rl_reward_put, "field 'rl_reward_put'");
    view = finder.findRequiredView(source, R.id.tv_reward_put, "field 'tv_reward_put'");
    target.tv_reward_put = (TextView) finder.castView(view, R.id.tv_reward_put, "field 'tv_reward_put'");
    view = finder.findRequiredView(source, R.id.et_bonus_deduction, "field 'et_bonus_deduction'");
    target.et_bonus_deduction = (EditText) finder.castView(view, R.id.et_bonus_deduction, "field 'et_bonus_deduction'");
    view = finder.findRequiredView(source, R.id.et_infor_manager, "field 'et_infor_manager'");
    target.et_infor_manager = (EditText) finder.castView(view, R.id.et_infor_manager, "field 'et_infor_manager'");
    // The count button is bound as a Button; the activity sets its click listener to itself.
    view = finder.findRequiredView(source, R.id.btn_count, "field 'btn_count'");
    target.btn_count = (Button) finder.castView(view, R.id.btn_count, "field 'btn_count'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
    target.tv_income = (TextView) finder.castView(view, R.id.tv_income, "field 'tv_income'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tv_rate'");
    target.tv_rate = (TextView) finder.castView(view, R.id.tv_rate, "field 'tv_rate'");
    // rl_9 and the pay-day input below it are bound even while the row is hidden, because the
    // activity shows the row or hides it at runtime.
    view = finder.findRequiredView(source, R.id.rl_9, "field 'rl_9'");
    target.rl_9 = (RelativeLayout) finder.castView(view, R.id.rl_9, "field 'rl_9'");
    view = finder.findRequiredView(source, R.id.et_interest_payment_date, "field 'et_interest_payment_date'");
    target.et_interest_payment_date = (EditText) finder.castView(view, R.id.et_interest_payment_date, "field 'et_interest_payment_date'");
    // The numbered rows and labels bound from here through tv6 are highlight targets for the rate,
    // cash-back, reward, deduction and fee inputs.
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2'");
    target.rl2 = (RelativeLayout) finder.castView(view, R.id.rl2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = (TextView) finder.castView(view, R.id.tv_2, "field 'tv_2'");
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3'");
    target.rl3 = (RelativeLayout) finder.castView(view, R.id.rl3, "field 'rl3'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = (RelativeLayout) finder.castView(view, R.id.rl4, "field 'rl4'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = (TextView) finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl5 = (RelativeLayout) finder.castView(view, R.id.rl5, "field 'rl5'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = (TextView) finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.rl6, "field 'rl6'");
    target.rl6 = (RelativeLayout) finder.castView(view, R.id.rl6, "field 'rl6'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = (TextView) finder.castView(view, R.id.tv6, "field 'tv6'");
    // The month and day toggles are bound last; the activity keeps exactly one of them selected to
    // match its term unit.
    view = finder.findRequiredView(source, R.id.tv_select_month, "field 'tv_select_month'");
    target.tv_select_month = (TextView) finder.castView(view, R.id.tv_select_month, "field 'tv_select_month'");
    view = finder.findRequiredView(source, R.id.tv_select_day, "field 'tv_select_day'");
    target.tv_select_day = (TextView) finder.castView(view, R.id.tv_select_day, "field 'tv_select_day'");
  }

  @Override
  public void unbind(T target) {
    target.cal_title_bar = null;
    target.rl_infor_next = null;
    target.rl_content = null;
    target.sv_scroll = null;
    target.rl_bottom = null;
    target.et_invest_money = null;
    target.tv_sign = null;
    target.rl_1 = null;
    target.et_rate = null;
    target.rl_qiXiTime = null;
    target.tv_qiXiTime = null;
    target.rl_term = null;
    target.et_term = null;
    target.rl_back_style = null;
    target.tv_back_style = null;
    target.et_cashBack = null;
    target.et_reward = null;
    target.rl_reward_put = null;
    target.tv_reward_put = null;
    target.et_bonus_deduction = null;
    target.et_infor_manager = null;
    target.btn_count = null;
    target.tv_income = null;
    target.tv_rate = null;
    target.rl_9 = null;
    target.et_interest_payment_date = null;
    target.rl2 = null;
    target.tv_2 = null;
    target.rl3 = null;
    target.tv3 = null;
    target.rl4 = null;
    target.tv4 = null;
    target.rl5 = null;
    target.tv5 = null;
    target.rl6 = null;
    target.tv6 = null;
    target.tv_select_month = null;
    target.tv_select_day = null;
  }
}
