/*
 * Connects the fragment's list and loading-tip fields to their views by id, and clears both fields
 * again on unbind, so the fragment must not use them before bind or after unbind.
 */
package com.taldeza.remember.ui.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;

public class RemitOverDueFragment$$ViewBinder<T extends RemitOverDueFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the source layout rather than leaving
		// the field null, and castView checks the view type before assignment.
		view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
		target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
		view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadingTip'");
		target.loadingTip = finder.castView(view, R.id.loadedTip, "field 'loadingTip'");
	}

	@Override public void unbind(T target) {
		target.recycleView = null;
		target.loadingTip = null;
	}
}
