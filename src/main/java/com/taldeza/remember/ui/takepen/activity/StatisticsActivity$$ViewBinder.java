/*
 * Wires the three StatisticsActivity widgets to their layout views when the activity is bound, and
 * drops the references again on unbind. Each bind step finds a required view by id and casts it to
 * the field's type, using the field name in any failure message.
 */
package com.taldeza.remember.ui.takepen.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.remember.R;
import com.taldeza.remember.widget.TitleBar;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.Statistics_bar, "field 'Statistics_bar'");
        target.Statistics_bar = finder.<TitleBar>castView(view, R.id.Statistics_bar, "field 'Statistics_bar'");
        view = finder.findRequiredView(source, R.id.recycleView, "field 'statistics_rv'");
        target.statistics_rv = finder.<IRecyclerView>castView(view, R.id.recycleView, "field 'statistics_rv'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'statistics_loading'");
        target.statistics_loading = finder.<LoadingTip>castView(view, R.id.loadedTip, "field 'statistics_loading'");
    }

    /**
     * Clears the same three fields that bind set, so the activity keeps no view references after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.Statistics_bar = null;
        target.statistics_rv = null;
        target.statistics_loading = null;
    }
}
