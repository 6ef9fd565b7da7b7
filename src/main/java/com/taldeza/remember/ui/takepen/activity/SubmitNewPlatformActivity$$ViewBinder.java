/*
 * Binds SubmitNewPlatformActivity's title bar field to the required view with id title_bar, and
 * clears that field again on unbind.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class SubmitNewPlatformActivity$$ViewBinder<T extends SubmitNewPlatformActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.<TitleBar>castView(view, R.id.title_bar, "field 'titleBar'");
    }

    /**
     * Only titleBar is bound here; the activity looks up its two text inputs itself.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
    }
}
