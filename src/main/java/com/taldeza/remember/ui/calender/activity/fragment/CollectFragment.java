/*
 * Shows a month calendar of expected repayments, with a grouped list of the month's repayment
 * entries and the month's totals. Calendar callbacks move the nav panel row, update the title and
 * yearMonth, and ask the presenter to load that month. showCalender rebuilds the shared items list
 * of header, entry and statistics rows. stopLoading or the day callback then decide whether the
 * whole month or only the selected day's rows reach the adapter. Tapping an entry's status opens a
 * sheet whose choice is sent back to the presenter. The scrollToTodayPending flag carries a scroll
 * request from scrollToToday to the next row callback.
 */
package com.taldeza.remember.ui.calender.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jeek.calendar.widget.calendar.month.DayEntry;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.taldeza.common.base.BaseMvpFragment;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.DateFormatUtil;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.common.util.ScreenUtils;
import com.taldeza.common.util.SpannableBuilder;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.common.commonwidget.LoadingTip;
import com.taldeza.common.commonwidget.TwoItemTextView;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CalenderData;
import com.taldeza.remember.bean.CalenderDetailData;
import com.taldeza.remember.ui.calender.contract.CalenderContract;
import com.taldeza.remember.ui.calender.model.CalenderModel;
import com.taldeza.remember.ui.calender.presenter.CalenderPresenter;
import com.taldeza.remember.ui.calender.view.ScrollNavLayout;
import com.taldeza.remember.ui.capital.view.CollectItem;
import com.taldeza.remember.ui.capital.view.NullSafeText;
import com.taldeza.remember.ui.capital.view.StickyHeaderDecoration;
import com.taldeza.remember.ui.takepen.activity.EditDataListActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.remember.util.DialogHelper;
import com.taldeza.remember.util.OnItemSelectListener;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import com.taldeza.remember.widget.PrepaymentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * The class is its own calendar listener, its own reload listener and the presenter's view. The a
 * and b overrides below come from the implemented interface c.
 */
public class CollectFragment extends BaseMvpFragment<CalenderPresenter, CalenderModel> implements com.jeek.calendar.widget.calendar.c, LoadingTip.OnReloadListener, CalenderContract.CalenderView {
    @Bind(R.id.mcvCalendar)
    MonthCalendarView calender;
    @Bind(R.id.pre_action)
    ImageView preAction;
    @Bind(R.id.today)
    TextView today;
    @Bind(R.id.next_action)
    ImageView nextAction;
    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Created in initView around the shared items list. setNewData later swaps in either that list
     * or a filtered copy for one day.
     */
    CollectAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Read only in showCalender, as the month-index fallback when no month view has been captured
     * yet.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Stays true until the first stopLoading that has data. That first load shows the full month
     * list even when a day is selected.
     */
    boolean firstLoad = true;

    @Bind(R.id.des_all)
    TextView des_all;
    @Bind(R.id.des_income)
    TextView des_income;
    @Bind(R.id.middle_view)
    FrameLayout desLayout;
    @Bind(R.id.nav_layout)
    ScrollNavLayout navLayout;

    /**
     * List type read from the "type" argument. It is passed unchanged to every loadCalender
     * request.
     */
    int collectType;
    /**
     * Rows for the whole loaded month, in display order: a type 1 header for each run of equal end
     * times, then a type 2 entry and a type 3 statistics row for each detail. Only showCalender
     * clears and refills it.
     */
    List<CollectItem> items = new ArrayList<>();
    int selectedMonth;
    /**
     * Number of entries in the loaded month, parsed from the response. When it is positive, the
     * title shows it as a suffix in parentheses.
     */
    int count;
    /**
     * Month view captured from calender by each callback. onClick and stopLoading dereference it,
     * so a callback must have run before they are used.
     */
    com.jeek.calendar.widget.calendar.month.b monthView;
    /**
     * The selected year followed by the zero-padded month, built in a(). refreshData reuses it, so
     * a reload asks for the same month.
     */
    String yearMonth;

    String[] statusNames = {"待收", "已收", "坏账", "逾期", "提前"};

    int[] statusBackgrounds = {
            R.drawable.bg_regular_details_collect,
            R.drawable.bg_regular_details_received,
            R.drawable.bg_regular_details_bad_debt,
            R.drawable.bg_regular_be_overdue,
            R.drawable.bg_regular_details_received};

    int[] statusColors = {
            R.color.color_4e8b,
            R.color.color_BBB,
            R.color.color_EE3E3A,
            R.color.color_F9942F,
            R.color.color_BBB};


    /**
     * Holds the amount from the last showDayStatus response, which seeds the prepayment dialog.
     */
    private String amount = "0";

    /**
     * Seconds since the epoch as text, or empty. It is multiplied by 1000 before being used as
     * milliseconds.
     */
    String time;
    /**
     * scrollToToday sets this just before it moves the calendar. The next row callback clears it
     * and shows the full month list instead of filtering by day.
     */
    boolean scrollToTodayPending = false;

    /**
     * Stores the arguments that initView reads back under the same "type" and "time" keys. time
     * should be a numeric seconds string or empty.
     */
    public static CollectFragment newInstance(int type, String time) {
        CollectFragment newFragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("time", time);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // The arguments must have been set, as newInstance does. getArguments returns null for a
        // fragment created without them.
        collectType = getArguments().getInt("type");
        time = getArguments().getString("time");
        loadedTip.setGravitys(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        StickyHeaderDecoration decor = new StickyHeaderDecoration();
        // Header type 1 matches the header rows built in showCalender. The filter returns true for
        // every position, so it never excludes a header.
        decor.setHeaderType(Integer.valueOf(1));
        decor.addFilter(1, new StickyHeaderDecoration.DecorationFilter() {
            @Override
            public boolean accept(RecyclerView recyclerView, int position) {
                return true;
            }
        });
        recyclerView.addItemDecoration(decor);
        // The adapter is built over the same list object that showCalender clears and refills.
        adapter = new CollectAdapter(items);
        calender.setOnCalendarClickListener(this);
        // time holds seconds and the calendar takes milliseconds, so 90 seconds becomes 90000.
        if (!TextUtils.isEmpty(time))
            calender.setToView(Long.valueOf(Long.valueOf(time) * 1000));
        loadedTip.setOnReloadListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both entry rows (2) and statistics rows (3) open the details screen with their
                // detail's invest id. Only headers do nothing.
                int type = adapter.getItemViewType(position);
                // 1 为分组头
                if (type != 1) {
                    CalenderDetailData detail = ((CollectItem) adapter.getItem(position)).getDetail();
                    Bundle bundle = new Bundle();
                    bundle.putString("platId", detail.getInvest_id());
                    MobclickAgent.onEvent(mActivity, "calender_list_click");
                    ActivityNavigator.launchWithBundle(mActivity, RegularDetailsActivity.class, bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        navLayout.setPanelStateListener(new ScrollNavLayout.PanelStateListener() {
            @Override
            public void onPanelStateChanged(ScrollNavLayout.PanelState state) {
                // Calendar scrolling is allowed in every panel state except COLLAPSED.
                if (state != ScrollNavLayout.PanelState.COLLAPSED) {
                    // 允许日历view滑动
                    calender.setDisableScroll(false);
                } else {
                    // 禁止日历view滑动
                    calender.setDisableScroll(true);
                }
            }

        });
    }

    /**
     * month is zero-based, so 1 is added for display. The count in parentheses is appended only
     * when the loaded month has entries. day is not used.
     */
    public void updateTodayText(int year, int month, int day) {

        if (count > 0) {
            today.setText(String.format(getResources().getString(R.string.calendar_year), (year + ""), (month + 1 + "")) + "(" + count + "笔)");
        } else {
            today.setText(String.format(getResources().getString(R.string.calendar_year), (year + ""), (month + 1 + "")));
        }
    }

    /**
     * 滚动到今天
     */
    public void scrollToToday() {
          /*
           * 判断time是否在当前月 是:直接滚动到当前月
           * 否:先定位到当前日期再滚动
           */
        com.jeek.calendar.widget.calendar.month.b currentMonthView = calender.getCurrentMonthView();
        // Nothing happens until the calendar has a current month view.
        if (currentMonthView != null) {
            // An empty time falls back to the current time. Otherwise time must be a numeric
            // seconds string here. It is the same value read from the arguments.
            DateTime currentTime = TextUtils.isEmpty(time) ? new DateTime() : new DateTime(Long.valueOf(time) * 1000);

            // getCurrMonth is zero-based while Joda's month runs from 1 to 12, hence the +1. In
            // both branches the pending flag is set only when calender.a() returns false. That
            // flag tells a(row, year, month, day) to restore the full list instead of filtering by
            // day.
            if (currentTime.getYear() == currentMonthView.getCurrYear() && currentTime.getMonthOfYear() == currentMonthView.getCurrMonth() + 1) {
                //滚动到当前月
                if (!calender.a()) {
                    scrollToTodayPending = true;
                    calender.b();
                }
            } else {
                //滚动到当前日期的月日
                if (!calender.a()) {
                    scrollToTodayPending = true;
                    // When the time falls outside the shown month, the calendar is first moved to
                    // the current time in milliseconds. Its month adapter is then refreshed, and
                    // only after that is calender.b() called.
                    calender.setToView(Long.valueOf(System.currentTimeMillis()));
                    calender.getMonthAdapter().a();
                    calender.b();
                }
            }
        }
    }

    @OnClick({R.id.today, R.id.pre_action, R.id.next_action})
    public void onClick(View view) {
        // The title view resets the list. Each arrow steps the calendar pager by one page, but
        // only when calender.a() returns false.
        switch (view.getId()) {
            case R.id.today:
                // Both branches take the same calendar step. If the selected month is the current
                // month, they scroll to today; otherwise they reselect that month with day 0 and
                // redraw. They differ only in what is shown: the empty tip, or the full month
                // list.
                if (items.size() == 0) {
                    if (monthView.getSelectYear() == monthView.getCurrYear() && monthView.getCurrMonth() == monthView.getSelectMonth()) {
                        //滚动到当前月
                        scrollToToday();
                    } else {
                        monthView.b(monthView.getSelectYear(), monthView.getSelectMonth(), 0);
                        monthView.invalidate();
                    }
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else {
                    if (monthView.getSelectYear() == monthView.getCurrYear() && monthView.getCurrMonth() == monthView.getSelectMonth()) {
                        //滚动到当前月
                        scrollToToday();
                    } else {
                        monthView.b(monthView.getSelectYear(), monthView.getSelectMonth(), 0);
                        monthView.invalidate();
                    }
                    adapter.setNewData(items);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                break;
            case R.id.pre_action:
                if (!calender.a())
                    calender.setCurrentItem(calender.getCurrentItem() - 1);
                break;
            case R.id.next_action:
                if (!calender.a())
                    calender.setCurrentItem(calender.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * 日历代理回调
     */
    @Override
    public void a() {
        // Recomputes the nav panel line and row for the selected month, refreshes the title, then
        // requests that month's data.
        monthView = calender.getCurrentMonthView();
        navLayout.setLine(com.jeek.calendar.widget.calendar.a.d(monthView.getSelectYear(), monthView.getSelectMonth()));
        int startDay = com.jeek.calendar.widget.calendar.a.b(monthView.getSelectYear(), monthView.getSelectMonth());
        // The row is the 1-based week row of the selected day: the cell index startDay + day - 1,
        // divided by 7 and rounded up. With startDay 3 and day 10 the index is 12, and 12 % 7 is
        // 5, so the row is 12 / 7 + 1 = 2. An index of 14 gives exactly 2.
        int selectRow = (startDay + monthView.getSelectDay() - 1) % 7 == 0 ? (startDay + monthView.getSelectDay() - 1) / 7 :
                (startDay + monthView.getSelectDay() - 1) / 7 + 1;

        int last = selectRow;
        // In the current month, a selected day of 0 means no day is picked, so the current day's
        // row is used instead.
        if (monthView.getSelectYear() == monthView.getCurrYear() && monthView.getCurrMonth() == monthView.getSelectMonth() && monthView.getSelectDay() == 0) {
            int currentDayIndex = (startDay + monthView.getCurrDay() - 1);
            last = currentDayIndex % 7 == 0 ? currentDayIndex / 7 : currentDayIndex / 7 + 1;
        }

        navLayout.setLocation(last);


        updateTodayText(monthView.getSelectYear(), monthView.getSelectMonth(), monthView.getSelectDay());


        StringBuffer buffer = new StringBuffer();
        buffer.append(monthView.getSelectYear());
        // The month is zero-based and padded to two digits: index 2 appends "03" and index 10
        // appends "11".
        buffer.append(monthView.getSelectMonth() + 1 > 9 ? monthView.getSelectMonth() + 1 : "0" + (monthView.getSelectMonth() + 1));
        yearMonth = buffer.toString();
        // Every run of this callback reloads data for yearMonth. refreshData repeats the same
        // request.
        mPresenter.loadCalender(collectType, yearMonth);


    }

    @Override
    public void b() {

    }

    @Override
    public void a(int row, int year, int month, int day) {
        // Moves the nav panel to the given row and updates the title, then chooses the list. After
        // scrollToToday it shows the whole month; otherwise it shows only the given day's rows.
        monthView = calender.getCurrentMonthView();

        navLayout.setLocation(row);

        updateTodayText(year, month, day);
        if (scrollToTodayPending) {
            scrollToTodayPending = false;

            if (items.size() == 0) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            } else {
                adapter.setNewData(items);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            }

        } else {
            // This local list shadows the field and holds only the given day's rows. When none
            // match, the empty tip is shown and the adapter's data is left as it was.
            List<CollectItem> items = getItemsForDay(day);
            if (items.size() > 0) {
                adapter.setNewData(items);
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            } else
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }

    }

    @Override
    public void a(int year, int month, int day) {
        monthView = calender.getCurrentMonthView();
        // setLine uses this callback's year and month, while the row below is computed from the
        // month view's selected values.
        navLayout.setLine(com.jeek.calendar.widget.calendar.a.d(year, month));

        int startDay = com.jeek.calendar.widget.calendar.a.b(monthView.getSelectYear(), monthView.getSelectMonth());
        // As in the other callback, the row is the cell index divided by 7, rounded up.
        int selectRow = (monthView.getSelectDay() + startDay - 1 + 6) / 7;

        int last = selectRow;
        if (monthView.getSelectYear() == monthView.getCurrYear() && monthView.getCurrMonth() == monthView.getSelectMonth() && monthView.getSelectDay() == 0) {
            int currentDayIndex = (startDay + monthView.getCurrDay() - 1);
            last = (currentDayIndex + 6) / 7;
        }
        navLayout.setLocation(last);
        // Unlike a(), this callback requests no data.
        updateTodayText(year, month, day);
    }


    @Override
    public void showCalender(CalenderData data) {
        // Both lists are rebuilt from scratch, so each response fully replaces the previous
        // month's rows and calendar hints.
        dayEntries.clear();
        items.clear();
        if (monthView != null)
            selectedMonth = monthView.getSelectMonth();
        else
            selectedMonth = calendar.get(Calendar.MONTH);

        // getNum must hold an integer string, or parseInt throws a NumberFormatException.
        count = Integer.parseInt(data.getNum());

        if (count > 0) {
            double sumAmount = data.getSumAmount();
            String dueCapitalReceived = "";
            // Totals of 10,000,000 or more are shown in units of ten thousand with 万 appended. For
            // example, 25,000,000 is shown as the formatted 2500 followed by 万.
            if (sumAmount >= 10000000) {
                dueCapitalReceived = NumberFormatUtils.formatNumber(sumAmount / 10000.0) + "万";
            } else {
                dueCapitalReceived = NumberFormatUtils.formatNumber(sumAmount);
            }

            double sumAmountGain = data.getSumProfit();
            String incomeCapitalReceived = "";
            if (sumAmountGain >= 10000000) {
                incomeCapitalReceived = NumberFormatUtils.formatNumber(sumAmountGain / 10000.0) + "万";
            } else {
                incomeCapitalReceived = NumberFormatUtils.formatNumber(sumAmountGain);
            }
            SpannableBuilder allText = new SpannableBuilder("回款本金\u2000").appendSpan(dueCapitalReceived, new RelativeSizeSpan(1.4f));
            des_all.setText(allText);

            SpannableBuilder incomeText = new SpannableBuilder("回款收益\u2000").appendSpan(incomeCapitalReceived, new RelativeSizeSpan(1.4f));
            des_income.setText(incomeText);

            // Keeps the title up to its first "(" and then appends the new count. Repeated
            // responses therefore replace the suffix instead of stacking it.
            String printText = today.getText().toString();
            String prefix = printText.contains("(") ? printText.substring(0, printText.indexOf("(")) : printText;
            today.setText(prefix + "(" + count + "笔)");
        } else {
            // With no entries, the count suffix is removed and both totals read 0.00.
            String printText = today.getText().toString();
            String prefix = printText.contains("(") ? printText.substring(0, printText.indexOf("(")) : printText;
            today.setText(prefix);

            SpannableBuilder allText = new SpannableBuilder("回款本金\u2000").appendSpan("0.00", new RelativeSizeSpan(1.4f));
            des_all.setText(allText);

            SpannableBuilder incomeText = new SpannableBuilder("回款收益\u2000").appendSpan("0.00", new RelativeSizeSpan(1.4f));
            des_income.setText(incomeText);

        }


        for (CalenderData.ListBean bean : data.getList()) {
            // Adds one hint per listed day, pairing the formatted day with its entry count. The
            // hints go to the current month view.
            dayEntries.add(new DayEntry(DateFormatUtil.formatDate(DateFormatUtil.dayFormat, bean.getDay().longValue()), String.valueOf(bean.getDaynum())));
        }
        monthView.setTaskHintList(dayEntries);


        String endTime = "";
        if (data.getDetail_list() != null) {
            ListIterator<CalenderDetailData> listIterator = data.getDetail_list().listIterator();
            while (listIterator.hasNext()) {
                CalenderDetailData detail = listIterator.next();
                // A header is added whenever end_time differs from the previous detail's, so only
                // consecutive details with equal end times share a header. End times A, A, B give
                // header, entry, stats, entry, stats, header, entry, stats.
                if (!endTime.equals(detail.getEnd_time())) {
                    endTime = detail.getEnd_time();
                    CollectItem header = new CollectItem(1);
                    header.setEndTime(detail.getEnd_time());
                    header.setDetail(detail);
                    items.add(header);
                }
                // The entry row and the statistics row share one detail and one end time, so
                // getItemsForDay matches both to the same day.
                CollectItem item = new CollectItem(2);
                item.setEndTime(detail.getEnd_time());
                item.setDetail(detail);

                //当前项为统计
                CollectItem statistics = new CollectItem(3);
                statistics.setDetail(detail);
                statistics.setEndTime(detail.getEnd_time());

                //当前项为日历详情列表
                items.add(item);

                //当前项为统计
                items.add(statistics);

                // The adapter is notified after each detail is appended. stopLoading later decides
                // which list is actually shown.
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showLoading() {
        // This overload starts a new request for the current month instead of changing the tip;
        // showLoading(String) is the one that sets the loading tip.
        refreshData();
    }

    @Override
    public void reload() {
        // Called by the tip's reload action, registered in initView. It repeats the last month
        // request.
        refreshData();
    }

    @Override
    public void showError(String message) {
        // The message appears both in the error tip and as a toast.
        loadedTip.setTips(message);
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        ToastUtils.show(message);
    }

    @Override
    public void stopLoading() {
        // An empty month shows the empty tip. Otherwise, the first load, or a selected day of 0 or
        // less, shows the whole month. Later loads with a selected day show only that day's rows,
        // or the empty tip when none match.
        if (items.size() == 0) loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        else {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            // monthView must already have been set by a calendar callback when data arrives here.
            int day = monthView.getSelectDay();
            if (firstLoad || day <= 0) {
                firstLoad = false;
                adapter.setNewData(items);
            } else {
                List<CollectItem> currentDayItems = getItemsForDay(day);
                if (currentDayItems.size() > 0) {
                    adapter.setNewData(currentDayItems);
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                } else loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    class CollectAdapter extends BaseMultiItemQuickAdapter<CollectItem, BaseViewHolder> {

        /**
         * View types 1, 2 and 3 are the header, entry and statistics rows that showCalender
         * creates.
         */
        public CollectAdapter(List<CollectItem> items) {
            super(items);
            addItemType(1, R.layout.item_header);
            addItemType(2, R.layout.item_calender);
            addItemType(3, R.layout.item_fund_statistics);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectItem item) {
            final CalenderDetailData detail = item.getDetail();
            switch (helper.getItemViewType()) {
                case 2://项目

                    final TextView markName = (TextView) helper.getView(R.id.mark_name);
                    final TextView mark = (TextView) helper.getView(R.id.mark);
                    // The company name and title fall back through NullSafeText.orEmpty, and the
                    // phase is appended in parentheses.
                    markName.setText(NullSafeText.orEmpty(detail.getCompany_name()) + "-" + NullSafeText.orEmpty(detail.getTitle()) + "(" + detail.getPhase() + ")");
                    final TextView state = (TextView) helper.getView(R.id.state);
                    //状态1待收 2已收 3坏账 4逾期 5提前
                    switch (detail.getStatus()) {
                        // For status "1", end_time is read as seconds and compared with the
                        // current time in seconds. Once that time is reached, the label switches
                        // from the pending text to the handling text. An end_time that is not a
                        // number makes parseLong throw.
                        case "1":
                            Long endTime = Long.parseLong(detail.getEnd_time());
                            Long systemTime = System.currentTimeMillis() / 1000;
                            if (systemTime >= endTime) {
                                state.setText("处理");
                            } else {
                                state.setText("待收");
                            }
                            state.setBackgroundResource(R.drawable.bg_regular_details_collect);
                            mark.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_4e8b));
                            state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_4e8b));
                            break;
                        case "2":
                            state.setText("已收");
                            state.setBackgroundResource(R.drawable.bg_regular_details_received);
                            mark.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_BBB));
                            state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_BBB));
                            break;
                        case "3":
                            state.setText("坏账");
                            state.setBackgroundResource(R.drawable.bg_regular_details_bad_debt);
                            mark.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_EE3E3A));
                            state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_EE3E3A));
                            break;
                        case "4":
                            state.setText("逾期");
                            state.setBackgroundResource(R.drawable.bg_regular_be_overdue);
                            mark.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_F9942F));
                            state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_F9942F));
                            break;
                        case "5":
                            state.setText("提前");
                            state.setBackgroundResource(R.drawable.bg_regular_details_received);
                            mark.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_BBB));
                            state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_BBB));
                            break;
                    }

                    //逾期：唤起已收、坏账
                    //仅在待收和逾期的时候才有唤起框
                    switch (detail.getStatus()) {
                        case "4":
                            //逾期
                            final String[] overDueArray = {"已收", "坏账"};
                            state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogHelper.showStringSheet(mActivity, overDueArray, new OnItemSelectListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            // Sheet position 0 becomes status "2" and position 1
                                            // becomes "3", the received and bad-debt codes listed
                                            // above.
                                            mPresenter.loadCollectList(detail.getId(), "" + (position + 2));
                                        }
                                    });

                                }
                            });
                            break;
                        case "1":
                            //待收
                            final String[] waitArray = {"已收", "提前还款", "坏账", "逾期", "数据修改","债权转让"};
                            state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogHelper.showStringSheet(mActivity, waitArray, new OnItemSelectListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            // Position 1 loads day status with 1 and position 5
                                            // with 2; showDayStatus picks its dialog from that
                                            // value. Position 4 opens the edit screen. Positions
                                            // 0, 2 and 3 send statuses 2, 3 and 4 through the last
                                            // branch.
                                            if (position == 1)
                                                mPresenter.loadDayStatus(detail.getInvest_id(), 1);
                                            else if (position == 4) {
                                                // The edit screen receives the phase, end time, id,
                                                // gain amount as text, and gain. The slide-in
                                                // animation is applied right after startActivity.
                                                Intent timeChange = new Intent(mActivity, EditDataListActivity.class);
                                                timeChange.putExtra("phase", detail.getPhase());
                                                timeChange.putExtra("end_time", detail.getEnd_time());
                                                timeChange.putExtra("id", detail.getId());
                                                timeChange.putExtra("amount_gain", String.valueOf(detail.getAmount_gain()));
                                                timeChange.putExtra("gain", detail.getGain());
                                                startActivity(timeChange);
                                                getActivity().overridePendingTransition(R.anim.account_method_in, 0);
                                            } else if (position == 5) {
                                                mPresenter.loadDayStatus(detail.getInvest_id(), 2);
                                            } else {
                                                mPresenter.loadCollectList(detail.getId(), position > 1 ? ("" + (position + 1)) : ("" + (position + 2)));
                                            }
                                        }
                                    });

                                }
                            });
                            break;
                        case "3":
                        case "5":
                        case "2":
                        default:
                            break;
                    }
                    break;
                case 1://分组头
                    LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.nav_layout);
                    // Each header is forced to full width and a height of 36 dp.
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(36)));
                    TextView header = (TextView) helper.getView(R.id.header_text);
                    // The header text is the end_time, parsed as a long and formatted with
                    // headerFormat.
                    header.setText(DateFormatUtil.formatDate(DateFormatUtil.headerFormat, Long.parseLong(item.getEndTime())));
                    break;
                case 3://统计
                    TwoItemTextView capital = helper.getView(R.id.capital);
                    TwoItemTextView income = helper.getView(R.id.income);
                    TwoItemTextView totalPrincipal = helper.getView(R.id.tv_all_money);

                    // A NumberFormatException while formatting the three totals is caught and
                    // printed, so binding continues for the other rows.
                    try {
                        //显示接口返回的内容
                        String dueCapitalReceived = NumberFormatUtils.formatNumber(detail.getSum_amount());
                        String dueInterestReceived = NumberFormatUtils.formatNumber(detail.getSum_profit());
                        String totalPrincipalReceivable = NumberFormatUtils.formatNumber(detail.getAll_amount());
                        capital.setTitleText(dueCapitalReceived);
                        income.setTitleText(dueInterestReceived);
                        totalPrincipal.setTitleText(totalPrincipalReceivable);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Filters the month's items down to one day. Each item's end time is formatted with dayFormat
     * and compared with the zero-padded day, so 7 becomes "07" and 12 stays "12". Header and
     * statistics rows carry end times too, so they are kept along with their entries. An end time
     * that is not a number makes parseLong throw.
     */
    public List<CollectItem> getItemsForDay(int currentDay) {
        String day = currentDay < 10 ? "0" + currentDay : String.valueOf(currentDay);
        List<CollectItem> currentDayItems = new ArrayList<>();
        ListIterator<CollectItem> iterator = items.listIterator();
        while (iterator.hasNext()) {
            CollectItem next = iterator.next();
            String currentEndTime = next.getEndTime();
            currentEndTime = DateFormatUtil.formatDate(DateFormatUtil.dayFormat, Long.parseLong(currentEndTime));
            if (day.equals(currentEndTime))
                currentDayItems.add(next);
        }
        return currentDayItems;
    }

    /**
     * Calendar hint entries, refilled by showCalender and passed to the month view.
     */
    List<DayEntry> dayEntries = new ArrayList<>();


    @Override
    public void showDayStatus(final String id, Map<String, String> number, final int status) {
        // The response's "amount" value seeds the dialog. Status 1 picks the prepayment title; any
        // other status picks the transfer title.
        amount = number.get("amount");
        String title = status == 1 ? "提前还款金额" : "债权转让";
        final PrepaymentDialog dialog = new PrepaymentDialog(mActivity, amount, title).build();
        dialog.setConfirmListener(new PrepaymentDialog.OnAmountConfirmListener() {
            @Override
            public void onConfirm(String money) {
                // On confirm, status 1 sends the entered money to loadReceiveList and status 2
                // sends it to loadRepayList. Any other status sends nothing.
                if (status == 1) {
                    mPresenter.loadReceiveList(id, money);
                } else if (status == 2) {
                    mPresenter.loadRepayList(id, money);
                }

            }
        });
        dialog.show();

    }

    @Override
    public void refreshData() {
        // Repeats the request with the last yearMonth built in a(). Until a() has run, that field
        // is still null.
        mPresenter.loadCalender(collectType, yearMonth);
    }

}
