/*
 * Checks the three report tabs against one set of seeded loans: A and C on platform 1 and B on
 * platform 2, all starting on a fixed date, so the expected months and totals do not depend on
 * today. open builds the activity and checks a tab, page takes that tab's fragment view from the
 * pager adapter, and chart and bars find the chart inside it. Each test settles until the page
 * shows the expected rows or bars, then compares texts. The custom-range test also drives
 * SelectTimeActivity and hands its result back by hand.
 */
package com.taldeza.remember.ui.capital;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.capital.activity.FundStatisticsActivity;
import com.taldeza.remember.ui.capital.activity.SelectTimeActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.loan;
import static com.taldeza.remember.StubServerSupport.post;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report screen — fund distribution, monthly repayments (with a custom range), repayment details. */
@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisTest {

    private static final LocalDate BEGIN = LocalDate.of(2024, 1, 15);
    private StubServer s;
    private FundStatisticsActivity a;

    @Before
    public void setUp() {
        s = StubServerSupport.freshServer();
        // An account is added before the loans; A names account "1" and falls in the 主账号 group,
        // while B and C name "0" and fall in the unset group.
        post(s.baseUrl() + "newinvest/addPlatformName", "pname=主账号");
        // A is split into six installments, shown as 1/6 in the details tab; B and C each repay
        // once, at the end of terms of 3 and 12 months.
        loan(s, 1, "A", 10000, BEGIN, "1", 6, "1");
        loan(s, 2, "B", 5000, BEGIN, "3", 3, "0");
        loan(s, 1, "C", 3000, BEGIN, "3", 12, "0");
    }

    private void open(int tab) {
        a = Robolectric.buildActivity(FundStatisticsActivity.class).setup().get();
        ((RadioGroup) a.findViewById(R.id.tab_group)).check(tab);
    }

    private View page(int index) {
        ViewPager pager = a.findViewById(R.id.viewPaper);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private Chart<?> chart(View page) {
        List<View> found = new ArrayList<>();
        find(page, found);
        // Takes the first chart found depth-first; find does not descend into a chart's own
        // children.
        return (Chart<?>) found.get(0);
    }

    private static void find(View v, List<View> out) {
        if (v instanceof Chart) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private List<?> bars(View page) {
        Chart<?> chart = chart(page);
        // Until its data arrives the chart has none, so an empty list is returned and settle can
        // poll this without a null check.
        return chart.getData() == null ? new ArrayList<>() : ((DataSet<?>) chart.getData().getDataSetByIndex(0)).getValues();
    }

    @Test
    public void distributionPieInItsFourGroupings() {
        open(0);
        View page = page(0);
        settle(a, () -> ReportUi.texts(page, R.id.tv_left).size() == 2);
        assertEquals(Arrays.asList("安心贷", "百合金融"), ReportUi.texts(page, R.id.tv_left));
        // Platform 1 holds 10,000 + 3,000 = 13,000 of the 18,000 total, which is 72.22 %; platform
        // 2 holds 5,000, which is 27.78 %.
        assertEquals(Arrays.asList("72.22%", "27.78%"), ReportUi.texts(page, R.id.tv_right));
        List<String> slices = new ArrayList<>();
        for (Object e : ((DataSet<?>) chart(page).getData().getDataSetByIndex(0)).getValues()) {
            slices.add(((PieEntry) e).getLabel());
        }
        assertEquals(Arrays.asList("安心贷", "百合金融"), slices);

        // Each entry is the heading expected in platform_name followed by the group labels in list
        // order; for terms, A's 6 months falls in 3-6, B's 3 in 1-3 and C's 12 in 6-12, so each
        // range includes its upper bound.
        String[][] groupings = {{"还款方式", "等额本息", "到期还本息"}, {"平台账号", "主账号", "未设置账号"},
                {"期限", "3-6个月", "1-3个月", "6-12个月"}};
        int[] nav = {R.id.repayment, R.id.platform_account, R.id.time_limit};
        for (int i = 0; i < nav.length; i++) {
            tap(page.findViewById(nav[i]));
            List<String> expected = Arrays.asList(groupings[i]).subList(1, groupings[i].length);
            // Waits for the exact label list, so rows still shown from the previous grouping are
            // not taken for this one.
            settle(a, () -> ReportUi.texts(page, R.id.tv_left).equals(expected));
            assertEquals(expected, ReportUi.texts(page, R.id.tv_left));
            assertEquals(groupings[i][0], ((TextView) page.findViewById(R.id.platform_name)).getText().toString());
        }
    }

    @Test
    public void monthlyBarsForAllThisYearAndACustomRange() {
        open(1);
        View page = page(1);
        settle(a, () -> bars(page).size() == 12);
        // The first month listed is 2024-02, one month after BEGIN.
        assertEquals("2024-02", ReportUi.texts(page, R.id.tv_time).get(0));

        // Per the assertions, the repayment action empties the month list while all twelve bars
        // stay.
        tap(page.findViewById(R.id.repayment));
        settle(a, () -> ReportUi.texts(page, R.id.tv_time).isEmpty());
        assertEquals(12, bars(page).size());

        tap(page.findViewById(R.id.platform_account));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker is opened with January of the current year as its start.
        assertEquals(Year.now() + "-01", pick.getStringExtra("begin_time"));
        Activity select = Robolectric.buildActivity(SelectTimeActivity.class, pick).setup().get();
        pickMonth(select, R.id.begin_time, 2024, 3);
        pickMonth(select, R.id.end_time, 2024, 6);
        tap(StubServerSupport.find(select.getWindow().getDecorView(), "完成"));
        assertTrue(select.isFinishing());

        // Robolectric does not deliver the picker's result by itself, so the result intent is
        // passed back to the report activity by hand.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        settle(a, () -> bars(page).size() == 4);
        // March to June inclusive gives four bars, one per month.
        assertEquals(Arrays.asList("2024-03", "2024-04", "2024-05", "2024-06"), ReportUi.texts(page, R.id.tv_time));
        assertEquals("2024/03～2024/06", ((TextView) page.findViewById(R.id.platform_account)).getText().toString());

        // a tapped bar keeps its month in the list until the 总览 action clears the filter
        Chart<?> chart = chart(page);
        // A point 1.5/7 of the way across the chart and halfway down lands on the second bar; the
        // list then narrows to that bar's month, 2024-04.
        float x = 1.5f * chart.getWidth() / 7, y = chart.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        layout(a);
        assertEquals(Arrays.asList("2024-04"), ReportUi.texts(page, R.id.tv_time));
        // The 总览 action sits in the toolbar; tapping it clears the bar filter, and all four months
        // come back.
        tap(StubServerSupport.find(a.findViewById(R.id.toolbar), "总览"));
        layout(a);
        assertEquals(4, ReportUi.texts(page, R.id.tv_time).size());
    }

    @Test
    public void repaymentDetailsGroupedByDay() {
        open(2);
        View page = page(2);
        settle(a, () -> !ReportUi.texts(page, R.id.header_text).isEmpty());
        // Details are grouped under date headers; the first is 2024-02-15, one month after BEGIN.
        assertEquals("2024-02-15", ReportUi.texts(page, R.id.header_text).get(0));
        assertEquals("安心贷-A(1/6)", ReportUi.texts(page, R.id.text_top).get(0));
        View summary = page.findViewById(R.id.num);
        // The count 8 agrees with A's six installments plus one repayment each for B and C; the
        // principal total 18,000.00 is the sum of all three amounts.
        assertNotNull(StubServerSupport.find(summary, "8"));
        assertNotNull(StubServerSupport.find(page.findViewById(R.id.repayment), "18,000.00"));
        assertNotNull(StubServerSupport.find(page.findViewById(R.id.income), "862.91"));
    }

    @Test
    public void customRangeNeedsBothMonthsInOrder() {
        // With "0" for both times no month is chosen yet, so the first tap on 完成 is refused with
        // the start-time toast.
        Activity select = Robolectric.buildActivity(SelectTimeActivity.class,
                new Intent().putExtra("begin_time", "0").putExtra("end_time", "0")).setup().get();
        View done = StubServerSupport.find(select.getWindow().getDecorView(), "完成");
        tap(done);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickMonth(select, R.id.begin_time, Year.now().getValue(), 6);
        // June then March puts the end before the start; the activity refuses it and stays open.
        pickMonth(select, R.id.end_time, Year.now().getValue(), 3);
        tap(done);
        assertEquals("结束时间不允许小于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
    }

    /** Opens the year-month picker of a field and picks a month. */
    private static void pickMonth(Activity select, int field, int year, int month) {
        tap(select.findViewById(field));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        // The first NumberPicker found in the view tree is set as the year and the second as the
        // month.
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The field should read year-month with the month padded to two digits; for example, 2024
        // and 3 give "2024-03".
        assertEquals(year + "-" + (month < 10 ? "0" : "") + month, ((TextView) select.findViewById(field)).getText().toString());
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Like find, this stops at a matching view and does not look inside it.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
