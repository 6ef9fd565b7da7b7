/*
 * Pie chart view, created only from code with a context, for fund distribution.
 */
package com.taldeza.remember.ui.capital.view;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;

/**
 * The fund distribution pie.
 */
public class CapitalPieChart extends PieChart {

    public CapitalPieChart(Context context) {
        super(context);
    }
}
