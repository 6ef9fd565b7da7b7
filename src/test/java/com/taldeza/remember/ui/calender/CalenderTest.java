/*
 * Exercises the repayment calendar against three one-month loans seeded so that each repays within
 * the current month. setUp seeds the server before building the activity, because the collect tab
 * requests its month on creation. Tests then settle until the expected number of rows appears
 * before asserting. Rows are read through their mark_name texts, days are tapped at touch
 * coordinates computed from the month grid, and status changes are checked both on screen and in
 * the server's loan_rows table.
 */
package com.taldeza.remember.ui.calender;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.calender.activity.CalenderActivity;
import com.taldeza.remember.ui.calender.activity.fragment.CollectFragment;
import com.taldeza.remember.ui.capital.ReportUi;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.all;
import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.loan;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repayment calendar — the month, its days with entries, a day filter and the row status actions. */
@RunWith(RobolectricTestRunner.class)
public class CalenderTest {

    private StubServer s;
    private CalenderActivity a;
    /**
     * Tied to today's date; the loans start a month before this and run one month, so their
     * repayments land in this month whatever day the tests run.
     */
    private final LocalDate month = LocalDate.now().withDayOfMonth(1);

    @Before
    public void setUp() {
        s = StubServerSupport.freshServer();
        // one repayment each, due this month on the 10th (A) and the 20th (B, C)
        loan(s, 1, "A", 10000, month.minusMonths(1).withDayOfMonth(10), "3", 1, "0");
        loan(s, 2, "B", 5000, month.minusMonths(1).withDayOfMonth(20), "3", 1, "0");
        loan(s, 3, "C", 2000, month.minusMonths(1).withDayOfMonth(20), "3", 1, "0");
        a = Robolectric.buildActivity(CalenderActivity.class).setup().get();
    }

    private View tab(String tag) {
        return ((Fragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private List<String> rows(View tab) {
        return ReportUi.texts(tab, R.id.mark_name);
    }

    private String title(int count) {
        // A count of 3 appends "(3笔)" after the year and month; a count of 0 leaves only the year
        // and month.
        return month.getYear() + "年" + month.getMonthValue() + "月" + (count > 0 ? "(" + count + "笔)" : "");
    }

    @Test
    public void showsTheMonthAndFiltersByTheTappedDay() {
        View tab = tab("collect");
        settle(a, () -> rows(tab).size() == 3);
        assertEquals(title(3), text(tab, R.id.today));
        // Principal is 10,000 + 5,000 + 2,000 = 17,000, and the 170.00 income is one month at 12 %
        // a year: 17,000 × 0.12 / 12.
        assertEquals("回款本金\u200017,000.00", text(tab, R.id.des_all));
        assertEquals("回款收益\u2000170.00", text(tab, R.id.des_income));
        assertEquals(Arrays.asList("安心贷-A(1/1)", "百合金融-B(1/1)", "诚信宝-C(1/1)"), rows(tab));

        tapDay(tab, 20);
        assertEquals(Arrays.asList("百合金融-B(1/1)", "诚信宝-C(1/1)"), rows(tab));
        // The 11th has no entries, so the empty tip shows in place of the rows.
        tapDay(tab, 11);
        assertTrue(tab.findViewById(R.id.loadedTip).isShown());

        // recreated, as when turned, the screen keeps one page of each tab
        CalenderActivity turned = Robolectric.buildActivity(CalenderActivity.class).setup().recreate().get();
        int pages = 0;
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment) pages++;
        }
        // Every CollectFragment in the manager is counted after recreate, so duplicated pages
        // would show up here; two means one page for each tab.
        assertEquals(2, pages);
    }

    @Test
    public void rowStatusActionsSettleTheRepayment() {
        View tab = tab("collect");
        settle(a, () -> rows(tab).size() == 3);
        // The first row is A's, due on the 10th; marking it received drops it from this tab and
        // sets its server status to "2".
        tap(all(tab, R.id.state).get(0));
        tapInDialog("已收");
        settle(a, () -> rows(tab).size() == 2);
        assertEquals(title(2), text(tab, R.id.today));
        assertEquals("2", s.store.find("loan_rows", "1").get("status"));

        // prepay B: the amount still due is offered, confirming settles the row
        tap(all(tab, R.id.state).get(0));
        tapInDialog("提前还款");
        // The prepay dialog exists only after the action sheet's tap is processed, so the test
        // waits for its amount field before reading it.
        StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.prepayment_amount) != null);
        Dialog prepay = ShadowDialog.getLatestDialog();
        assertEquals("5000.00", ((TextView) prepay.findViewById(R.id.prepayment_amount)).getText().toString());
        tap(prepay.findViewById(R.id.prepayment_confirm));
        settle(a, () -> rows(tab).size() == 1);
        assertEquals("5", s.store.find("loan_rows", "2").get("status"));

        // The second radio button switches to the receive tab, which should list both settled
        // rows; their state texts are sorted so the check does not depend on row order.
        tap(a.findViewById(R.id.radio_2));
        View received = tab("receive");
        settle(a, () -> rows(received).size() == 2);
        List<String> states = ReportUi.texts(received, R.id.state);
        java.util.Collections.sort(states);
        assertEquals(Arrays.asList("已收", "提前"), states);
    }

    /** Taps a day cell of the month shown. */
    private void tapDay(View tab, int day) {
        View monthView = ((MonthCalendarView) tab.findViewById(R.id.mcvCalendar)).getCurrentMonthView();
        int rows = com.jeek.calendar.widget.calendar.a.d(month.getYear(), month.getMonthValue() - 1);
        int index = com.jeek.calendar.widget.calendar.a.b(month.getYear(), month.getMonthValue() - 1) + day - 2;
        // index counts cells from the top-left, so index % 7 is the column and index / 7 the row,
        // and adding 0.5 aims at the cell's centre; for example, index 16 gives column 2, row 2.
        float x = (index % 7 + 0.5f) * monthView.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * monthView.getHeight() / rows;
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point 10 ms apart make a tap; the layout afterwards lets the
        // filtered list lay out its rows.
        monthView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        monthView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        layout(a);
    }
}
