/*
 * Generated ButterKnife binder that fills the annotated view fields of a
 * SelectCurrentPlatformActivity from its layout and clears them again. bind looks up each required
 * view by id and casts it to the field's type, and unbind sets the same three fields back to null.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class SelectCurrentPlatformActivity$$ViewBinder<T extends SelectCurrentPlatformActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout lacks this id, so
        // the target never gets a partly bound field set.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'titleBar'");
        target.titleBar = (TitleBar) finder.castView(view, R.id.toolbar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
        target.recyclerView = (IRecyclerView) finder.castView(view, R.id.recycleView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the activity from keeping references to views after unbinding.
        target.titleBar = null;
        target.recyclerView = null;
        target.loadedTip = null;
    }
}
