/*
 * Connects the views of an EditDataListActivity to its fields. bind finds each of the five
 * required views in source by resource id and casts it to the type of the field it fills. unbind
 * sets the same five fields back to null. The quoted strings name the field being filled; the
 * finder uses them as the description when a lookup fails.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class EditDataListActivity$$ViewBinder<T extends EditDataListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view and then assigns the cast result. If an id is missing or has
   * the wrong type, the finder fails at that field, so the fields after it are never set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_data_list_title_bar, "field 'edit_data_list_title_bar'");
    target.edit_data_list_title_bar = finder.castView(view, R.id.edit_data_list_title_bar, "field 'edit_data_list_title_bar'");
    view = finder.findRequiredView(source, R.id.et_edit_data_money, "field 'et_edit_data_money'");
    target.et_edit_data_money = finder.castView(view, R.id.et_edit_data_money, "field 'et_edit_data_money'");
    view = finder.findRequiredView(source, R.id.et_edit_data_rate, "field 'et_edit_data_rate'");
    target.et_edit_data_rate = finder.castView(view, R.id.et_edit_data_rate, "field 'et_edit_data_rate'");
    view = finder.findRequiredView(source, R.id.tv_edit_data_date, "field 'tv_edit_data_date'");
    target.tv_edit_data_date = finder.castView(view, R.id.tv_edit_data_date, "field 'tv_edit_data_date'");
    view = finder.findRequiredView(source, R.id.rl_4, "field 'rl_4'");
    target.rl_4 = finder.castView(view, R.id.rl_4, "field 'rl_4'");
  }

  /**
   * Clears exactly the fields that bind sets. When a binding is added to bind, it must also be
   * added here.
   */
  @Override public void unbind(T target) {
    target.edit_data_list_title_bar = null;
    target.et_edit_data_money = null;
    target.et_edit_data_rate = null;
    target.tv_edit_data_date = null;
    target.rl_4 = null;
  }
}
