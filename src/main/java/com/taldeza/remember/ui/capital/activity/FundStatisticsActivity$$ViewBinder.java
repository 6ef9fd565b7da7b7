/*
 * Wires FundStatisticsActivity's four view fields to the inflated layout. bind looks up each id
 * with findRequiredView, which in ButterKnife throws with the quoted field description when the
 * view is missing, and then castView converts it to the field's declared type. unbind clears the
 * same four fields so the activity stops referencing the views.
 */
package com.taldeza.remember.ui.capital.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.capital.view.DisableViewPaper;
import com.taldeza.remember.ui.capital.view.MyRadioGroup;
import com.taldeza.remember.widget.TitleBar;

public class FundStatisticsActivity$$ViewBinder<T extends FundStatisticsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (TitleBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.tab_group, "field \'tab_group\'");
        target.tab_group = (RadioGroup) finder.castView(view, R.id.tab_group, "field \'tab_group\'");
        view = (View) finder.findRequiredView(source, R.id.viewPaper, "field \'viewPaper\'");
        target.viewPaper = (DisableViewPaper) finder.castView(view, R.id.viewPaper, "field \'viewPaper\'");
        view = (View) finder.findRequiredView(source, R.id.myRadio, "field \'myRadio\'");
        target.myRadio = (MyRadioGroup) finder.castView(view, R.id.myRadio, "field \'myRadio\'");
    }

    @Override
    public void unbind(T fundStatisticsActivity) {
        // Only the fields are nulled here; any listeners the activity attached to these views stay
        // on the views themselves.
        fundStatisticsActivity.toolbar = null;
        fundStatisticsActivity.tab_group = null;
        fundStatisticsActivity.viewPaper = null;
        fundStatisticsActivity.myRadio = null;
    }
}
