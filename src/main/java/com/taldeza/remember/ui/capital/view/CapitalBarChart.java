/*
 * Bar chart view, created only from code with a context, for monthly repayments.
 */
package com.taldeza.remember.ui.capital.view;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The monthly repayments bar chart.
 */
public class CapitalBarChart extends BarChart {

    public CapitalBarChart(Context context) {
        super(context);
    }
}
