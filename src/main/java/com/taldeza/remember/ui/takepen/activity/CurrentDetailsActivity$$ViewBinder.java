/*
 * Binds the twelve views that CurrentDetailsActivity declares with @Bind, looking each one up by
 * resource id in the given source and storing it in the target's field, then clears the same
 * fields on unbind. The bind and unbind lists must cover the same fields, so a field added to the
 * activity needs a line in both.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;

public class CurrentDetailsActivity$$ViewBinder<T extends com.taldeza.remember.ui.takepen.activity.CurrentDetailsActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each required lookup fails with the quoted description if the id is absent, and castView
		// fails the same way if the found view is not of the field's declared type.
		View view;
		view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'll_title_bar'");
		target.ll_title_bar = finder.castView(view, R.id.ll_title_bar, "field 'll_title_bar'");
		// The layout id is recycleView while the activity's field is recyclerView; the description
		// string names the field.
		view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
		target.iv_finish = finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
		view = finder.findRequiredView(source, R.id.tv_title_1, "field 'tv_title_1'");
		target.tv_title_1 = finder.castView(view, R.id.tv_title_1, "field 'tv_title_1'");
		view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
		target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
		view = finder.findRequiredView(source, R.id.iv_editor, "field 'iv_editor'");
		target.iv_editor = finder.castView(view, R.id.iv_editor, "field 'iv_editor'");
		view = finder.findRequiredView(source, R.id.ll_buttom_current, "field 'll_buttom_current'");
		target.ll_buttom_current = finder.castView(view, R.id.ll_buttom_current, "field 'll_buttom_current'");
		view = finder.findRequiredView(source, R.id.rl_details, "field 'rl_details'");
		target.rl_details = finder.castView(view, R.id.rl_details, "field 'rl_details'");
		// No cast is needed here because details_buttom_lines is declared as a plain View.
		view = finder.findRequiredView(source, R.id.details_buttom_lines, "field 'details_buttom_lines'");
		target.details_buttom_lines = view;
		view = finder.findRequiredView(source, R.id.tv_redeem, "field 'tv_redeem'");
		target.tv_redeem = finder.castView(view, R.id.tv_redeem, "field 'tv_redeem'");
		view = finder.findRequiredView(source, R.id.tv_additional, "field 'tv_additional'");
		target.tv_additional = finder.castView(view, R.id.tv_additional, "field 'tv_additional'");
		view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
		target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
	}
	@Override
	public void unbind(T target) {
		// Setting every field to null drops the activity's references to its views once they are
		// unbound.
		target.ll_title_bar = null;
		target.recyclerView = null;
		target.iv_finish = null;
		target.tv_title_1 = null;
		target.iv_delete = null;
		target.iv_editor = null;
		target.ll_buttom_current = null;
		target.rl_details = null;
		target.details_buttom_lines = null;
		target.tv_redeem = null;
		target.tv_additional = null;
		target.loadedTip = null;
	}
}
