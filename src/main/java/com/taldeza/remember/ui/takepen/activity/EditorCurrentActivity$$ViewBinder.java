/*
 * Connects fourteen views of EditorCurrentActivity to its fields and clears them again. bind runs
 * one find-then-cast pair per field against source, and unbind nulls the same fields. The two
 * lists must therefore change together whenever a view is added or removed. Each quoted string
 * names the target field; the finder uses it when a required view is missing or has the wrong
 * type.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class EditorCurrentActivity$$ViewBinder<T extends EditorCurrentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so each id must exist in the inflated layout.
   * castView takes its target type from the field being assigned, for example LoadingTip for
   * editor_current_loading_tip and Button for btn_complete.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_form_content, "field 'll_form_content'");
    target.ll_form_content = finder.castView(view, R.id.ll_form_content, "field 'll_form_content'");
    view = finder.findRequiredView(source, R.id.activity_editor_current, "field 'activity_editor_current'");
    target.activity_editor_current = finder.castView(view, R.id.activity_editor_current, "field 'activity_editor_current'");
    view = finder.findRequiredView(source, R.id.title_editor_current, "field 'title_editor_current'");
    target.title_editor_current = finder.castView(view, R.id.title_editor_current, "field 'title_editor_current'");
    view = finder.findRequiredView(source, R.id.rl_select_plat, "field 'rl_select_plat'");
    target.rl_select_plat = finder.castView(view, R.id.rl_select_plat, "field 'rl_select_plat'");
    view = finder.findRequiredView(source, R.id.tv_select_platform, "field 'tv_select_platform'");
    target.tv_select_platform = finder.castView(view, R.id.tv_select_platform, "field 'tv_select_platform'");
    view = finder.findRequiredView(source, R.id.textView_current_money, "field 'textView_current_money'");
    target.textView_current_money = finder.castView(view, R.id.textView_current_money, "field 'textView_current_money'");
    view = finder.findRequiredView(source, R.id.rl_current_money, "field 'rl_current_money'");
    target.rl_current_money = finder.castView(view, R.id.rl_current_money, "field 'rl_current_money'");
    // Here the field name and the resource id differ. The layout view et_current_investment_money
    // fills the field et_investment_money, and the description string uses the field name, so an
    // error message will not show the id itself.
    view = finder.findRequiredView(source, R.id.et_current_investment_money, "field 'et_investment_money'");
    target.et_investment_money = finder.castView(view, R.id.et_current_investment_money, "field 'et_investment_money'");
    view = finder.findRequiredView(source, R.id.rl_term_start_time, "field 'rl_term_start_time'");
    target.rl_term_start_time = finder.castView(view, R.id.rl_term_start_time, "field 'rl_term_start_time'");
    view = finder.findRequiredView(source, R.id.tv_starting_time, "field 'tv_starting_time'");
    target.tv_starting_time = finder.castView(view, R.id.tv_starting_time, "field 'tv_starting_time'");
    view = finder.findRequiredView(source, R.id.tv_annualized_rate, "field 'tv_annualized_rate'");
    target.tv_annualized_rate = finder.castView(view, R.id.tv_annualized_rate, "field 'tv_annualized_rate'");
    // The bottom bar and the complete button inside it are bound separately. This lets the
    // activity hide or show the whole bar during loading while attaching its click listener to the
    // button alone.
    view = finder.findRequiredView(source, R.id.ll_editor_current_bottom, "field 'll_editor_current_bottom'");
    target.ll_editor_current_bottom = finder.castView(view, R.id.ll_editor_current_bottom, "field 'll_editor_current_bottom'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btn_complete'");
    target.btn_complete = finder.castView(view, R.id.btn_complete, "field 'btn_complete'");
    // The activity uses this view to show the loading, finished and error states, and registers
    // its reload callback on it.
    view = finder.findRequiredView(source, R.id.editor_current_loading_tip, "field 'editor_current_loading_tip'");
    target.editor_current_loading_tip = finder.castView(view, R.id.editor_current_loading_tip, "field 'editor_current_loading_tip'");
  }

  /**
   * Nulls all fourteen fields in the same order as bind, so the activity holds no view references
   * afterwards. A field left out here would keep pointing at its view.
   */
  @Override public void unbind(T target) {
    target.ll_form_content = null;
    target.activity_editor_current = null;
    target.title_editor_current = null;
    target.rl_select_plat = null;
    target.tv_select_platform = null;
    target.textView_current_money = null;
    target.rl_current_money = null;
    target.et_investment_money = null;
    target.rl_term_start_time = null;
    target.tv_starting_time = null;
    target.tv_annualized_rate = null;
    target.ll_editor_current_bottom = null;
    target.btn_complete = null;
    target.editor_current_loading_tip = null;
  }
}
