/*
 * Shows investment statistics as a donut pie chart above an expandable list, grouped by one of
 * four tabs. initContent inflates the tab bar and header into top_view, builds the chart and
 * adapter, and requests group 1. Each tab tap in onClick stores groupType, switches the adapter
 * and formatter modes, and reloads that group. The presenter answers through showFoundStatics,
 * which rebuilds the list items and pie entries, and then updateLoadStatus, which reads that
 * freshly filled list to choose the empty or finished state. groupType, entries and adapterItems
 * are shared state that each response overwrites.
 */
package com.taldeza.remember.ui.capital.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ScreenUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.ui.capital.presenter.CapitalPresenter;
import com.taldeza.remember.ui.capital.model.CapitalModel;
import com.taldeza.remember.ui.capital.contract.CapitalContract;
import com.taldeza.remember.ui.capital.view.CapitalDayItem;
import com.taldeza.remember.ui.capital.view.CapitalFoundAdapter;
import com.taldeza.remember.ui.capital.view.CapitalGroupItem;
import com.taldeza.remember.ui.capital.view.CapitalPieChart;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class FoundStaticsFragment extends RadioBaseFragment<CapitalPresenter.FoundStaticsPresenter, CapitalModel.FoundStaticsModel> implements CapitalContract.FoundStaticsView {
    private LinearLayout topChartLayout;
    private LinearLayout navLayout;
    CapitalPieChart pieChart;
    TextView titleView;
    CapitalFoundAdapter adapter;
    /**
     * Group items, each holding its day sub-items, handed to the adapter; cleared and refilled on
     * every non-null response.
     */
    List<com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity> adapterItems = new ArrayList<>();
    /**
     * Filled from chartColors when the data set is first built; the chart assigns these colors to
     * slices in order and wraps around when there are more slices than colors.
     */
    ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Pie entries before reordering; cleared on every non-null response.
     */
    ArrayList<PieEntry> entries = new ArrayList<>();
    PercentValueFormatter valueFormatter;
    PieDataSet dataSet;
    /**
     * Current grouping, 1 to 4, matching the tab cases in onClick; it picks the slice label in
     * addPieEntry and the group sent by reloadData.
     */
    int groupType = 1;

    @Override
    public void initContent() {
        // With a non-null root, View.inflate attaches the layout to top_view and returns top_view
        // itself, so navLayout and topChartLayout both refer to that container and their
        // findViewById calls search all of it; the casts hold because top_view is a LinearLayout.
        navLayout = (LinearLayout) View.inflate(getContext(), R.layout.item_nav_chart, top_view);
        topChartLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_top_chart, top_view);
        topChartLayout.findViewById(R.id.title_month).setVisibility(View.GONE);
        titleView = ((TextView) navLayout.findViewById(R.id.platform_name));
        setOnClickListeners(navLayout, R.id.platform, R.id.repayment, R.id.platform_account, R.id.time_limit);
        // initChart must run before the addView below, since it creates pieChart.
        initChart();
        adapter = new CapitalFoundAdapter(getActivity(), adapterItems);
        // Index 1 places the chart directly after the first child of top_view.
        top_view.addView(pieChart, 1);
        recycleView.setAdapter(adapter);
        // The first request matches the default groupType of 1.
        mPresenter.loadFoundStatics("1", "0");
    }

    /**
     * Disables the tapped item and enables the others, so the current tab cannot be tapped again;
     * for example, a tap on repayment leaves platform, platform_account and time_limit enabled.
     */
    public void setNavSelected(View view, int... ids) {
        for (int id : ids) {
            View found = navLayout.findViewById(id);
            found.setEnabled(found.getId() != view.getId());
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }


    /**
     * Creates and styles pieChart; it must run before updatePieData, which sets data on it.
     */
    public void initChart() {
        pieChart = new CapitalPieChart(getActivity());

        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // The chart is two fifths of the screen height, e.g. 1920 px gives 768 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 2 / 5);
        pieChart.setLayoutParams(params);
        pieChart.setUsePercentValues(true);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setMinOffset(ScreenUtils.spToPx(10));
        pieChart.setExtraOffsets(20, 20, 20, 20);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setClipToPadding(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setBackgroundResource(R.drawable.drawable_bottom_border);
        pieChart.setHoleColor(Color.WHITE);
        // Hole and transparent-circle radii are percentages of the pie radius, so the visible ring
        // is the outer 30 percent.
        pieChart.setHoleRadius(70f);
        pieChart.getViewPortHandler().fitScreen();
        pieChart.setTransparentCircleRadius(70f);
        pieChart.setDrawCenterText(false);

        // The center text is configured here while drawing it is turned off just above, so it
        // appears only if that flag is enabled.
        SpannableBuilder center = new SpannableBuilder("100,000,00").appendSpan("\n总计", new RelativeSizeSpan(0.5f));
        pieChart.setCenterText(center);
        pieChart.setCenterTextColor(ContextCompat.getColor(mContext, R.color.color_36465D));
        pieChart.setCenterTextSize(18);
        pieChart.setRotationEnabled(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.animateY(1400, Easing.EasingOption.EaseInCirc);

        Legend l = pieChart.getLegend();
        l.setDrawInside(false);
        l.setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        // Stops the list from scrolling while a finger is on the chart.
        setupChartTouchListener(pieChart);
    }

    /**
     * Builds the single data set on the first call and afterwards only swaps its values, so
     * colors, formatter and line styling are set once.
     */
    private void updatePieData(List<PieEntry> originEntries) {
        if (pieChart.getData() == null || pieChart.getData().getDataSetCount() <= 0) {
            dataSet = new PieDataSet(originEntries, null);
            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(5f);
            // Colors are appended rather than replaced; this branch runs only while the chart has
            // no data set.
            for (int color : chartColors) {
                colors.add(color);
            }
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            valueFormatter = new PercentValueFormatter(0);
            data.setValueFormatter(valueFormatter);
            data.setValueTextSize(11f);
            data.setValueTextColor(ContextCompat.getColor(mContext, R.color.color_868E99));
            pieChart.setData(data);
            // The cast selects the array overload; null clears any highlight.
            pieChart.highlightValues((Highlight[]) null);
            dataSet.setValueLineColor(ContextCompat.getColor(mContext, R.color.color_DDDDDD));
            // Value labels sit outside the slices, joined by lines that start at the slice edge.
            dataSet.setValueLinePart1OffsetPercentage(100);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(0.5f);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieChart.invalidate();
        } else {
            dataSet = pieChart.getData().getDataSetByIndex(0);
            // Both notifications are needed before invalidate: the first recomputes the data's
            // totals and ranges, the second the chart's layout.
            dataSet.setValues(originEntries);
            pieChart.getData().notifyDataChanged();
            pieChart.notifyDataSetChanged();
            pieChart.invalidate();
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void showFoundStatics(List<CapitalFoundStaticsData> foundStatics) {
        if (foundStatics != null) {
            entries.clear();
            adapterItems.clear();
            float otherTotal = 0;
            for (CapitalFoundStaticsData item : foundStatics) {
                CapitalGroupItem groupItem = new CapitalGroupItem(item);
                ListIterator<CapitalFoundStaticsData.SublistBean> iterator = item.getSublist().listIterator();
                while (iterator.hasNext()) {
                    CapitalFoundStaticsData.SublistBean subItem = iterator.next();
                    CapitalDayItem dayItem = new CapitalDayItem(subItem);
                    // This is true for every sub-item except the last, because hasNext is read
                    // after the current item has been taken.
                    boolean isLastItem = iterator.hasNext();
                    dayItem.setHasNext(isLastItem);
                    groupItem.addSubItem(dayItem);
                }
                adapterItems.add(groupItem);
                // With more than two groups, groups whose proportion is at most 1 are merged into
                // one 其它 slice: 50, 45, 0.6 and 0.4 give slices 50, 45 and 1.0. With two or fewer
                // groups, each group gets its own slice. parseFloat throws on a null or
                // non-numeric value.
                if (foundStatics.size() > 2) {
                    float value = Float.parseFloat(item.getProportionValue());
                    if (value <= 1) {
                        otherTotal += value;
                    } else {
                        addPieEntry(item);
                    }
                } else {
                    addPieEntry(item);
                }

            }
            if (otherTotal > 0) {
                entries.add(new PieEntry(otherTotal, "其它"));
            }
            // Sorts by value, largest first.
            Collections.sort(entries, new Comparator<PieEntry>() {
                @Override
                public int compare(PieEntry lhs, PieEntry rhs) {
                    return compareEntries(lhs, rhs);
                }

                public int compareEntries(PieEntry lhs, PieEntry rhs) {
                    return rhs.getValue() > lhs.getValue() ? 1 : rhs.getValue() < lhs.getValue() ? -1 : 0;
                }
            });
            // Reorders the sorted entries as largest, smallest, second largest, second smallest
            // and so on, so big and small slices alternate. For 40, 30, 20, 10, 5 handleLen is 3
            // and the result is 40, 5, 30, 10, 20; the middle entry is added once because its
            // mirror is skipped. For 40, 30, 20, 10 the result is 40, 10, 30, 20.
            ArrayList<PieEntry> newList = new ArrayList<>();
            int handleLen;
            boolean even = entries.size() % 2 == 0;
            if (entries.size() % 2 == 0) {
                handleLen = entries.size() / 2;
            } else {
                handleLen = (entries.size() + 1) / 2;
            }
            for (int i = 0; i < handleLen; i++) {
                newList.add(entries.get(i));
                if (!even && i == handleLen - 1) {
                } else {
                    newList.add(entries.get(entries.size() - (i + 1)));
                }
            }
            updatePieData(newList);
            // The same adapterItems list object is passed again after being refilled.
            adapter.setNewData(adapterItems);
        }
    }

    /**
     * Labels the slice with the field that matches groupType; any other groupType adds no slice.
     */
    private void addPieEntry(CapitalFoundStaticsData item) {
        switch (groupType) {
            case 1:
                entries.add(new PieEntry(Float.parseFloat(item.getProportionValue()), item.getCompanyName()));
                break;
            case 2:
                entries.add(new PieEntry(Float.parseFloat(item.getProportionValue()), item.getPayWayTitle()));
                break;
            case 3:
                entries.add(new PieEntry(Float.parseFloat(item.getProportionValue()), item.getPnameTitle()));
                break;
            case 4:
                entries.add(new PieEntry(Float.parseFloat(item.getProportionValue()), item.getLevelTitle()));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        // msg is not displayed; the tip only switches to its loading state.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void updateLoadStatus() {
        // Relies on showFoundStatics having refilled adapterItems first; an empty list shows an
        // empty state whose button opens TakePenActivity.
        if (adapterItems.isEmpty()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            loadedTip.getImg_tip_logo().setImageResource(R.drawable.no_statistics_empty);
            loadedTip.setTips("你貌似还没有记过账，添加记录后再来吧!");
            TextView bt_operate = loadedTip.getBt_operate();
            bt_operate.setText("添加一笔记账");
            bt_operate.setVisibility(View.VISIBLE);
            bt_operate.setTextColor(ContextCompat.getColor(mContext, R.color.color_4e8b));
            bt_operate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.assetstatistics_add), null, null, null);
            bt_operate.setCompoundDrawablePadding((int) AppUtils.dpToPx(5.5f));

            bt_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.launch(mActivity, TakePenActivity.class);

                }
            });
        } else {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showError(String msg) {
        // The message goes both to the tip's error state and to a toast.
        loadedTip.setTips(msg);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        ToastUtils.show(msg);
    }

    @Override
    public void reloadData() {
        // Reloads the current grouping; called on the refresh event registered by
        // RadioBaseFragment.
        mPresenter.loadFoundStatics(String.valueOf(groupType), "0");
    }

    @Override
    public void onClick(View v) {
        // Tab states change before the request, so the tapped tab is disabled even while its data
        // is loading.
        setNavSelected(v, R.id.platform, R.id.repayment, R.id.platform_account, R.id.time_limit);
        switch (v.getId()) {
            case R.id.platform:
                // Each case sets groupType, title, adapter mode and formatter mode to the same
                // number and requests that group; groupType must match, because reloadData and
                // addPieEntry read it.
                groupType = 1;
                titleView.setText("平台名称");
                adapter.setMode(1);
                // the formatter only exists once the first data set has been shown
                if (valueFormatter != null) {
                    valueFormatter.setMode(1);
                }
                mPresenter.loadFoundStatics("1", "0");
                break;
            case R.id.repayment:
                titleView.setText("还款方式");
                adapter.setMode(2);
                if (valueFormatter != null) {
                    valueFormatter.setMode(2);
                }
                groupType = 2;
                mPresenter.loadFoundStatics("2", "0");
                break;
            case R.id.platform_account:
                titleView.setText("平台账号");
                adapter.setMode(3);
                if (valueFormatter != null) {
                    valueFormatter.setMode(3);
                }
                groupType = 3;
                mPresenter.loadFoundStatics("3", "0");
                break;
            case R.id.time_limit:
                titleView.setText("期限");
                adapter.setMode(4);
                if (valueFormatter != null) {
                    valueFormatter.setMode(4);
                }
                groupType = 4;
                mPresenter.loadFoundStatics("4", "0");
                break;
            default:
                break;
        }
    }


    /**
     * Prefixes the entry's label to the formatted value, followed by " %". For example, a value
     * of 12.5 gives "12.50 %" after that text.
     */
    class PercentValueFormatter extends PercentFormatter {
        /**
         * Kept in step with groupType by onClick.
         */
        int mode = 0;

        public PercentValueFormatter(int mode) {
            this.mode = mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            // Groups thousands and keeps two decimals.
            mFormat = new DecimalFormat("###,###,##0.00");

            // The label comes from the PieEntry, which addPieEntry or the merged 其它 entry created.
            PieEntry pieEntry = (entry instanceof PieEntry) ? ((PieEntry) entry) : null;
            return pieEntry.getLabel() + mFormat.format(value) + " %";
        }
    }
}
