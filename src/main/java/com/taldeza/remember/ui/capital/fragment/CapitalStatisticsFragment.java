/*
 * Shows the user's capital records month by month as a scrollable bar chart above a grouped list,
 * over one of three ranges: everything, the current year, or a custom span picked by the user.
 * Each range change calls mPresenter.loadMonth, and the result comes back through showMonthData.
 * That method rebuilds three shared structures together: dataList for the list, values1 for the
 * bars, and entriesByMonth, keyed by month start in seconds, for per-month lookups. Tapping a bar
 * turns its axis label back into that key and narrows the list to that month, and clearing the
 * selection restores the full list. chartMode decides padding, visible window width and how empty
 * results are filled.
 */
package com.taldeza.remember.ui.capital.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ScreenUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.ui.capital.activity.FundStatisticsActivity;
import com.taldeza.remember.ui.capital.activity.SelectTimeActivity;
import com.taldeza.remember.ui.capital.contract.CapitalContract;
import com.taldeza.remember.ui.capital.model.CapitalModel;
import com.taldeza.remember.ui.capital.presenter.CapitalPresenter;
import com.taldeza.remember.ui.capital.view.CapitalBarChart;
import com.taldeza.remember.ui.capital.view.CapitalDayItem;
import com.taldeza.remember.ui.capital.view.CapitalGroupItem;
import com.taldeza.remember.ui.capital.view.CapitalMonthAdapter;
import com.taldeza.remember.ui.capital.view.DateAxisFormatter;
import com.taldeza.remember.ui.capital.view.MonthMarkerView;
import com.taldeza.remember.ui.capital.view.MyBarEntry;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.joda.time.DateTime;
import org.joda.time.Months;

/**
 * Acts as the month view of the capital contract: the presenter pushes data into showMonthData and
 * loading state into showLoading, updateLoadStatus and showError, while chart selections arrive
 * through OnChartValueSelectedListener.
 */
public class CapitalStatisticsFragment extends RadioBaseFragment<CapitalPresenter.MonthPresenter, CapitalModel.MonthModel>
        implements OnChartValueSelectedListener, CapitalContract.MonthView {
    CapitalBarChart chart;
    XAxis xAxis;
    /**
     * Set to the bar last matched in onValueSelected; it is not cleared when the selection goes
     * away.
     */
    Entry selectedEntry;
    CapitalMonthAdapter adapter;
    FundStatisticsActivity activity;
    TextView accountText;
    LinearLayout topChartLayout;
    LinearLayout navLayout;
    private View navChartView;
    /**
     * Passed to the activity as the filter caption whenever a single month is picked.
     */
    String title = "总览";
    /**
     * Full list contents: one group item per month that has records, in the order the presenter
     * returned them.
     */
    List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Maps a month start in seconds to the list items for that month; padded months map to an
     * empty list.
     */
    LongSparseArray<List<MultiItemEntity>> entriesByMonth = new LongSparseArray<>();

    /**
     * 1 means everything with no bounds, 2 the current calendar year, 3 a custom range from the
     * time picker; set in onClick and onTimeRangeChanged.
     */
    int chartMode = 1;
    /**
     * Current range as year-month strings, or "0" when unbounded; reused by returnToOverview and
     * handed to the picker.
     */
    String startDate = "0", endDate = "0";

    /**
     * Millisecond starts of the first and last loaded months, filled only in mode 1.
     */
    Long minTime, maxTime;
    DateAxisFormatter axisFormatter;

    @Override
    public void initContent() {
        activity = (FundStatisticsActivity) getActivity();
        navChartView = View.inflate(getContext(), R.layout.item_nav_chart, top_View_new);
        topChartLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_top_chart, top_view);
        topChartLayout.findViewById(R.id.title).setVisibility(View.GONE);
        navLayout = (LinearLayout) navChartView.findViewById(R.id.nav_layout);
        navLayout.measure(0, 0);
        accountText = (TextView) navChartView.findViewById(R.id.platform_account);
        setTextAndListen(navChartView, R.id.platform, "全部");
        setTextAndListen(navChartView, R.id.repayment, "今年");
        setTextAndListen(navChartView, R.id.platform_account, "自定义");
        setViewsVisibility(navChartView, View.GONE, R.id.filter, R.id.time_limit);
        initChart();
        adapter = new CapitalMonthAdapter(getActivity(), dataList);
        top_View_new.addView(chart);
        navLayout.bringToFront();
        recycleView.setAdapter(adapter);
        // The first load asks for mode 1 with "0" bounds, i.e. all months.
        mPresenter.loadMonth(0, "0", "0");
    }

    /**
     * Disables the tab whose id matches view and enables every other listed tab, and all listed
     * tabs lose their selected state, so a tab meant to stay selected must be left out of resIds.
     */
    public void selectTab(View view, int... resIds) {
        for (int resId : resIds) {
            View v = navChartView.findViewById(resId);
            v.setEnabled(v.getId() != view.getId());
            v.setSelected(false);
        }
    }

    @Override
    public void clearFilter() {
        // Reuses the deselect path, then sets the full dataList on the adapter again.
        onNothingSelected();
        adapter.setNewData(dataList);

    }

    @Override
    public void initPresenter() {
        // Binds the presenter to this view and the model so its results reach showMonthData and
        // the load-state callbacks.
        mPresenter.attach(this, mModel);
    }

    /**
     * 画图部分开始
     */
    private void initChart() {
        chart = new CapitalBarChart(getActivity());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // The chart spans the full width and a third of the screen height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3);
        chart.setLayoutParams(layoutParams);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // Only horizontal zoom and drag are allowed, so the month axis scrolls while bar heights
        // keep their scale.
        chart.setScaleYEnabled(false);
        chart.setExtraBottomOffset(18.0F);
        chart.setExtraTopOffset(30.0F);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setMinOffset(0.0f);
        chart.setExtraRightOffset(0.0F);
        chart.setExtraLeftOffset(0.0F);
        chart.setBackgroundResource(R.drawable.drawable_bottom_border);
        // A marker view pops up over the highlighted bar, kept inside the chart's bounds.
        MonthMarkerView mv = new MonthMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.color_EBEDF0));
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.color_a4));
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.color_EBEDF0));
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextSize(12f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        // Bars grow from zero; the left axis keeps its scale but draws no line, grid or labels,
        // and the right axis is switched off below.
        leftAxis.setAxisMinimum(0f);
        //分成多少份
        leftAxis.setLabelCount(7);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.color_EBEDF0));
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.color_EBEDF0));
        xAxis.setAxisLineWidth(1f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // 动画效果
        chart.animateY(2500);

        chart.getLegend().setEnabled(false);

        // Hands the chart to setupChartTouchListener, declared outside this class, for further
        // touch handling.
        setupChartTouchListener(chart);
    }

    private void setChartData(ArrayList<BarEntry> values1) {
        // Later loads reuse the existing data set: the new values replace the old ones, the axis's
        // computed label positions are cleared so labels are rebuilt, and the window is reset to
        // 12 bars with side padding in mode 2 or 7 bars without padding otherwise.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            chart.getXAxis().mEntries = new float[0];
            chart.getXAxis().setLabelCount((chartMode == 2) ? 12 : 7);
            ((BarDataSet) chart.getData().getDataSetByIndex(0)).setValues(values1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            if (chartMode == 2) {
                chart.setExtraLeftOffset(10F);
                chart.setExtraRightOffset(10F);
                chart.setVisibleXRangeMinimum(12f);
                chart.setVisibleXRangeMaximum(12f);
            } else {
                chart.setExtraRightOffset(0F);
                chart.setExtraLeftOffset(0F);
                chart.setVisibleXRangeMinimum(7f);
                chart.setVisibleXRangeMaximum(7f);
            }
            chart.invalidate();
        } else {
            // The first call builds the single orange data set with 0.4-wide bars and a highlight
            // colour, and installs the DateAxisFormatter styled by chartMode; the visible window
            // is 7 bars whatever the mode.
            BarDataSet set1;
            set1 = new BarDataSet(values1, "");
            set1.setColor(ContextCompat.getColor(mContext, R.color.color_F9942F));
            set1.setDrawValues(true);
            set1.setDrawIcons(false);
            // 条形图的标签
            set1.setValueTextSize(10f);
            set1.setHighlightEnabled(true);
            set1.setBarBorderWidth(1.0f);
            set1.setDrawValues(false);
            set1.setHighLightColor(ContextCompat.getColor(mContext, R.color.color_FF5D1E));
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{
                    // 虚线参数 1.实现宽度，2.虚线间宽度，3.偏移
                    10f, 5f}, 0f));
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.4f);
            chart.setData(data);
            //重点：X轴标签
            axisFormatter = new DateAxisFormatter(chart, "ym");
            axisFormatter.setYmStyle(chartMode);
            xAxis.setValueFormatter(axisFormatter);
            // 设置能见范围
            chart.setVisibleXRangeMinimum(7);
            chart.setVisibleXRangeMaximum(7);
        }
    }

    /**
     * Returns a new list holding the items stored for a month, or an empty list when the key is
     * unknown. The argument is parsed with Long.parseLong, so the axis label passed in has to be
     * the numeric month key in seconds.
     */
    public List<MultiItemEntity> getEntries(String time) {
        List<MultiItemEntity> months = new ArrayList<>();
        if (entriesByMonth.get(Long.parseLong(time)) != null) {
            months.addAll(entriesByMonth.get(Long.parseLong(time)));
        }
        return months;
    }


//    柱状图点击监听事件
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // The range tabs are hidden while a single month is shown; onNothingSelected makes them
        // visible again.
        setViewsVisibility(navChartView, View.INVISIBLE, R.id.platform, R.id.repayment, R.id.platform_account);
        BarDataSet values = (BarDataSet) chart.getData().getDataSetByIndex(0);
        XAxis xAxis = chart.getXAxis();
        DateAxisFormatter chartAxisFormat = (DateAxisFormatter) chart.getXAxis().getValueFormatter();
        List<BarEntry> vals = values.getValues();
        // Scans the bars for the one equalTo reports as matching e, turns its x back into the
        // month key through the axis formatter, and shows only that month's items.
        for (int i = 0; i < vals.size(); i++) {
            BarEntry entry = vals.get(i);
            if (e.equalTo(entry)) {
                selectedEntry = e;
                String date = chartAxisFormat.formatLabel(e.getX(), xAxis);
                if (!TextUtils.isEmpty(date) && !date.equals("0") && getEntries(date) != null) {
                    activity.showFilterText(title);
                    adapter.setNewData(getEntries(date));
                }
            }
        }
        chart.invalidate();
    }

    @Override
    public void onNothingSelected() {
        // Undoes onValueSelected: tabs shown, the activity's filtering flag cleared, the highlight
        // removed and the full list restored.
        setViewsVisibility(navChartView, View.VISIBLE, R.id.platform, R.id.repayment, R.id.platform_account);
        activity.setFiltering(false);
        chart.highlightValues((Highlight[]) null);
        chart.invalidate();
        adapter.setNewData(dataList);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void reload() {
        // Reloading repeats the current range query.
        returnToOverview();
    }

    /**
     * 返回到总览
     */
    @Override
    public void returnToOverview() {
        // Reloads with the stored bounds but leaves chartMode alone, so the current tab's padding
        // and axis style still apply.
        mPresenter.loadMonth(0, startDate, endDate);
    }


    /**
     * 自定义时间返回
     */
    String beginTime, endTime;

    @Override
    public void onTimeRangeChanged(String beginTime, String endTime) {
        // Both bounds are required; a half-filled range is ignored.
        if (beginTime == null || endTime == null) {
            return;
        }
        // The range is kept twice. startDate/endDate drive reloads and go back to the picker, and
        // beginTime/endTime rebuild empty custom ranges.
        startDate = this.beginTime = beginTime;
        endDate = this.endTime = endTime;
        // Shows the range as "yyyy/MM～yyyy/MM" by swapping dashes for slashes.
        accountText.setText(startDate.replace("-", "/") + "～" + endDate.replace("-", "/"));
        // Mode and axis style switch before loading, so showMonthData treats the result as a
        // custom range.
        chartMode = 3;
        if (axisFormatter != null) axisFormatter.setYmStyle(chartMode);
        mPresenter.loadMonth(0, beginTime, endTime);
        // The custom tab is marked selected, and selectTab re-enables and deselects the other two
        // tabs while leaving the custom tab itself enabled.
        accountText.setSelected(true);
        selectTab(accountText, R.id.platform, R.id.repayment);
    }

    /**
     * Bar entries shared by showMonthData and times; cleared only when a non-null result arrives.
     */
    ArrayList<BarEntry> values1 = new ArrayList<>();

    @Override
    public void showMonthData(List<CapitalMonthData> monthData) {
        // A null result changes nothing; a non-null one first clears all three shared structures.
        if (monthData != null) {
            dataList.clear();
            values1.clear();
            entriesByMonth.clear();
            if (!monthData.isEmpty()) {
                for (int i = 0; i < monthData.size(); i++) {
                    CapitalMonthData dataBean = monthData.get(i);
                    // Only months whose count_num parses above zero get a group item and a map
                    // entry, but every month still gets a bar at x = i whose height is its
                    // all_amount.
                    if (Integer.parseInt(dataBean.getCount_num()) > 0) {
                        List<MultiItemEntity> entries = new ArrayList<>();
                        CapitalGroupItem rateOfWeek = new CapitalGroupItem(0, dataBean);
                        ListIterator<CapitalMonthData.SublistBean> sublist = dataBean.getSublist().listIterator();
                        while (sublist.hasNext()) {
                            CapitalMonthData.SublistBean sublistBean = sublist.next();
                            // Each day becomes a child of its month group; setHasNext is false
                            // only for the month's last day.
                            CapitalDayItem ordersByDayTitle = new CapitalDayItem(sublistBean);
                            ordersByDayTitle.setMonth(String.valueOf(dataBean.getCur_month()));
                            ordersByDayTitle.setHasNext(sublist.hasNext());
                            rateOfWeek.addSubItem(ordersByDayTitle);
                        }
                        entries.add(rateOfWeek);
                        dataList.add(rateOfWeek);
                        entriesByMonth.put(dataBean.getCur_month(), entries);
                    }
                    values1.add(new MyBarEntry(i, Float.parseFloat("" + dataBean.getAll_amount()), String.valueOf(dataBean.getCur_month()), dataBean));
                }
                // 如果数据中的柱子少于 8 个使用 0 补位
                if (chartMode == 1) {
                    // Worked example: with 3 months loaded itemCount is 8, so five zero-height
                    // bars at x 3 to 7 are appended; with exactly 8 or more bars nothing is added.
                    int itemCount = 0;
                    if (values1.size() > 8) {
                        itemCount = values1.size();
                    } else if (values1.size() > 0) {
                        itemCount = 8;
                    }
                    for (int i = values1.size(); i < itemCount; i++) {
                        String formatTime = String.valueOf(values1.get(values1.size() - 1).getData());
                        // Each pad bar sits one calendar month after the current last bar: that
                        // bar's data is read as seconds, multiplied by 1000 for Joda, advanced one
                        // month through the chronology and divided back to seconds, which also
                        // becomes its entriesByMonth key with an empty list.
                        DateTime dateTime = new DateTime(Long.parseLong(formatTime) * 1000L);
                        long millis = dateTime.getChronology().months().add(dateTime.getMillis(), 1);
                        values1.add(new MyBarEntry(i, 0, String.valueOf(millis / 1000L), null));
                        entriesByMonth.put(millis / 1000L, new ArrayList<MultiItemEntity>());
                    }
                    // minTime is the first returned month and maxTime the last, both converted
                    // from seconds to milliseconds for the picker.
                    minTime = monthData.get(0).getCur_month() * 1000L;
                    maxTime = monthData.get(monthData.size() - 1).getCur_month() * 1000L;
                }
                if (monthData.size() > 0) {
                    setChartData(values1);
                    adapter.setNewData(dataList);
                }
            } else if (chartMode != 1) {
                // An empty result in modes 2 and 3 still draws a zero-height bar for every month
                // of the range so the axis covers it.
                String[] itemStartMonth = new String[]{};
                String[] itemEndMonth = new String[]{};
                // Mode 2 spans January to December of the current year: months 1 and 12 give
                // monthsBetween 11 and so 12 bars.
                if (chartMode == 2) {
                    DateTime now = new DateTime();
                    String startMonth = now.toString("yyyy") + "-01";
                    String endMonth = now.toString("yyyy") + "-12";
                    itemStartMonth = startMonth.split("-");
                    itemEndMonth = endMonth.split("-");
                } else if (chartMode == 3 && !TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                    itemStartMonth = beginTime.split("-");
                    itemEndMonth = endTime.split("-");
                }
                // Both ends are set to the first day of their month at midnight in the default
                // zone before whole months are counted.
                DateTime itemTime = new DateTime(Integer.parseInt(itemStartMonth[0]), Integer.parseInt(itemStartMonth[1]), 1, 0, 0);
                DateTime time = new DateTime(Integer.parseInt(itemEndMonth[0]), Integer.parseInt(itemEndMonth[1]), 1, 0, 0);
                Months months = Months.monthsBetween(itemTime, time);
                times(months.getMonths(), itemTime.getMillis());
                setChartData(values1);
                adapter.setNewData(dataList);
            }
        }
    }

    /**
     * Appends count + 1 zero-height bars starting at x = 0 for the month of time, each one a
     * calendar month after the previous; months 3 to 6 of a year give count 3 and bars at x 0 to
     * 3. Bars after the first also get an empty list in entriesByMonth.
     */
    private void times(int count, long time) {
        int itemCount = count;
        long millis = time;
        values1.add(new MyBarEntry(0, 0, String.valueOf(millis / 1000L), null));
        for (int i = 1; i <= itemCount; i++) {
            String formatTime = String.valueOf(values1.get(values1.size() - 1).getData());
            DateTime dateTime = new DateTime(Long.parseLong(formatTime) * 1000L);
            // Same seconds to milliseconds, plus one month, back to seconds step as the mode 1
            // padding.
            millis = dateTime.getChronology().months().add(Long.parseLong(formatTime) * 1000L, 1);
            values1.add(new MyBarEntry(i, 0, String.valueOf(millis / 1000L), null));
            entriesByMonth.put(millis / 1000L, new ArrayList<MultiItemEntity>());
        }
    }

    @Override
    public void showLoading(String msg) {
        // The message is not shown; only the tip switches to its loading state.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void updateLoadStatus() {
        // The empty screen with an add-record button appears only for an empty overview; an empty
        // year or custom range still shows its zero bars, so the tip just finishes.
        if (dataList.isEmpty() && chartMode == 1) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            loadedTip.getImg_tip_logo().setImageResource(R.drawable.no_statistics_empty);
            loadedTip.setTips("你貌似还没有记过账，添加记录后再来吧!");
            TextView operateButton = loadedTip.getBt_operate();
            operateButton.setText("添加一笔记账");
            operateButton.setVisibility(View.VISIBLE);
            operateButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_4e8b));
            operateButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.assetstatistics_add), null, null, null);
            operateButton.setCompoundDrawablePadding((int) AppUtils.dpToPx(5.5f));
            operateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button opens TakePenActivity so the user can add a record.
                    ActivityNavigator.launch(mActivity, TakePenActivity.class);
                }
            });
        } else {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showError(String msg) {
        // The message goes both to the tip and to a toast.
        loadedTip.setTips(msg);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        ToastUtils.show(msg);
    }

    @Override
    public void onLoadMore() {

    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.platform:
                selectTab(view, R.id.platform, R.id.repayment, R.id.platform_account);
                // The overview resets the bounds to "0" and reloads everything.
                chartMode = 1;
                if (axisFormatter != null) axisFormatter.setYmStyle(chartMode);
                startDate = "0";
                endDate = "0";
                returnToOverview();
                break;
            case R.id.repayment:
                selectTab(view, R.id.platform, R.id.repayment, R.id.platform_account);
                // Bounds become "yyyy-01" and "yyyy-12" of the current year and are kept for later
                // reloads.
                chartMode = 2;
                if (axisFormatter != null) axisFormatter.setYmStyle(chartMode);
                DateTime now = new DateTime();
                startDate = now.toString("yyyy") + "-01";
                endDate = now.toString("yyyy") + "-12";
                mPresenter.loadMonth(0, startDate, endDate);
                break;
            case R.id.platform_account:
                Intent intent = new Intent(activity, SelectTimeActivity.class);
                intent.putExtra("begin_time", startDate);
                intent.putExtra("end_time", endDate);
                intent.putExtra("min_time", minTime);
                intent.putExtra("max_time", maxTime);
                // The picker gets the current range ("0" = none) and the overview bounds, which
                // stay null until the first overview load.
                activity.startActivityForResult(intent, 200);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Gathers the items of every bar's month in bar order, using the same label-to-key route as
     * onValueSelected; padded months add nothing because their lists are empty. It reads bars from
     * the chart's data set, so setChartData must have run first.
     */
    public List<MultiItemEntity> collectEntries(List<MultiItemEntity> dataList, XAxis xAxis) {
        List<MultiItemEntity> collectEntries = new ArrayList<>();
        List<BarEntry> values = ((BarDataSet) chart.getData().getDataSetByIndex(0)).getValues();
        DateAxisFormatter chartAxisFormat = (DateAxisFormatter) xAxis.getValueFormatter();
        for (int i = 0; i < values.size(); i++) {
            BarEntry entry = values.get(i);
            String date = chartAxisFormat.formatLabel(entry.getX(), xAxis);
            if (!TextUtils.isEmpty(date) && !date.equals("0") && getEntries(date) != null) {
                collectEntries.addAll(getEntries(date));
            }
        }
        return collectEntries;
    }
}
