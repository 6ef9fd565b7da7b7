/*
 * Binds SelectTimeActivity's two date labels and its toolbar. Clicks on all three views are routed
 * to target.onClick through ButterKnife's DebouncingOnClickListener, which drops a click that
 * follows another in quick succession. unbind clears the three fields.
 */
package com.taldeza.remember.ui.capital.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class SelectTimeActivity$$ViewBinder<T extends SelectTimeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131689796, "field 'begin_time' and method 'onClick'");
        target.begin_time = (TextView) finder.castView(view, R.id.begin_time, "field 'begin_time'");
        // The listener is attached to the same view that was just cast into the field, so each
        // click passes that view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, 2131689857, "field 'end_time' and method 'onClick'");
        target.end_time = (TextView) finder.castView(view, R.id.end_time, "field 'end_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
        target.toolbar = (TitleBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // Toolbar clicks also reach onClick, but that method has no case for the toolbar id, so
        // nothing happens for them there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T selectTimeActivity) {
        // The debouncing listeners stay on the views after unbinding. Only the activity's field
        // references are dropped.
        selectTimeActivity.begin_time = null;
        selectTimeActivity.end_time = null;
        selectTimeActivity.toolbar = null;

    }
}
