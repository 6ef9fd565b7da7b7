/*
 * Checks the home screen against rows seeded in the StubServer store. Loans and their repayment
 * rows feed the dashboard totals, today's due line and the invested-platform list, while draws and
 * ad_views record the sweepstakes and ad dialogs. Each test makes a fresh server, may sign in
 * through MainScreens, and starts MainActivity. It then idles until the expected text or dialog
 * appears, since replies arrive asynchronously. Native graphics mode lets redDot read real pixels,
 * and the fixed screen qualifiers keep layout sizes the same in every run.
 */
package com.taldeza.remember.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.WebActivity;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity;
import com.taldeza.remember.widget.MainAdDialog;
import com.taldeza.remember.widget.SweepstakesDialog;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard, the invested-platform list, cookies / sweepstakes / ads / activity button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest {

    /**
     * Made fresh in setUp; loan() and repay() insert into its store.
     */
    private StubServer s;

    @Before
    public void setUp() {
        s = MainScreens.server();
        // Blanks the stored requestTime preference before any screen starts, so each test begins
        // with it empty.
        PreferenceUtils.putString2("requestTime", "");
    }

    @Test
    public void dashboardShowsTheStoredRecordsAndHidesAmounts() {
        MainScreens.signIn(s);
        // The expected figures add up from the two rows. 10000 principal plus 2 × 83.33 gain plus
        // the 50 reward on the second row gives 10,216.66, of which 216.66 is interest. The row
        // due today has no principal and no reward, so 83.33 is due today.
        Map<String, Object> loan = loan("1", 1);
        repay(loan, "1/2", LocalDate.now(), "0");
        repay(loan, "2/2", LocalDate.now().plusMonths(1), "10000");
        MainActivity main = MainScreens.start();
        StubServerSupport.idleUntil(() -> "10,216.66".equals(text(main, R.id.main_tv_total_money)));
        assertEquals("10,216.66", text(main, R.id.main_tv_total_money));
        assertEquals("10,000.00", text(main, R.id.main_tv_principal_received));
        assertEquals("+216.66", text(main, R.id.main_tv_interest_received));
        // 10.00% follows from the loan's rate of 10.
        assertEquals("10.00%", text(main, R.id.main_tv_the_year));
        assertEquals("今日待收(1)", text(main, R.id.tv_daishou_num));
        assertEquals("83.33", text(main, R.id.tv_daishou_money));
        assertTrue(redDot(main.findViewById(R.id.main_iv_message)));
        // The eye toggle masks both total fields with ****, and a second tap restores the figures.
        StubServerSupport.tap(main.findViewById(R.id.rl_canSee));
        assertEquals("****", text(main, R.id.main_tv_total_money));
        assertEquals("****", text(main, R.id.tv_all_money));
        StubServerSupport.tap(main.findViewById(R.id.rl_canSee));
        assertEquals("10,216.66", text(main, R.id.main_tv_total_money));

        // a record screen saves, then announces it: totals and list reload without a pull
        repay(loan("2", 2), "1/1", LocalDate.now().plusMonths(1), "10000");
        // Posted straight onto the bus with no record screen open. The new 1/1 row adds 10000 +
        // 83.33 + 50 = 10,133.33, so the total becomes 20,349.99.
        new RxSubscriptionManager().post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));
        StubServerSupport.idleUntil(() -> "20,349.99".equals(text(main, R.id.main_tv_total_money)));
        assertEquals("20,349.99", text(main, R.id.main_tv_total_money));
    }

    @Test
    public void platformListPagesOpensAPlatformAndLongPressDeletes() {
        MainScreens.signIn(s);
        repay(loan("1", 1), "1/1", LocalDate.now().plusDays(9), "10000");
        MainActivity main = MainScreens.start();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // rows() leaves out four adapter items, so 1 means one platform row.
        StubServerSupport.idleUntil(() -> rows(list) == 1);
        // i runs from 2 to 21. Platforms 18 to 21 get rows whose ids equal i, and every i gets one
        // loan with pid i due in nine days, giving 21 loans across 21 pids.
        for (int i = 2; i <= 21; i++) {
            if (i > 17) {
                s.store.insert("platforms", StubServerSupport.row("name", "平台" + i, "logo", "")).put("id", String.valueOf(i));
            }
            repay(loan(String.valueOf(i), 1), "1/1", LocalDate.now().plusDays(9), "10000"); // saved within one second
        }
        // 完成 on the record screen refreshes the list, which was short before: the full page pages on
        new RxSubscriptionManager().post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));
        // The first page after the refresh stops at 20 platform rows although 21 exist, while the
        // header still counts 21 platforms and 21 loans.
        StubServerSupport.idleUntil(() -> rows(list) == 20);
        assertEquals("在投平台（共21家,21个标的)", text(main, R.id.tv_zaitou_num));
        assertFalse(redDot(main.findViewById(R.id.main_iv_message)));
        // Scrolling to the last item loads the next page, and runUntil drives the UI until the
        // 21st row arrives.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        MainScreens.runUntil(() -> rows(list) == 21);
        assertEquals(21, rows(list));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter positions 0 and 1 are not platform rows, so position 2 holds the first one,
        // platform 21.
        View first = list.getLayoutManager().findViewByPosition(2);
        assertEquals("平台21", ((TextView) first.findViewById(R.id.tv_platform_name)).getText().toString());
        Intent open = MainScreens.opened(main, first);
        assertEquals(PlatFormHomepagerActivity.class.getName(), open.getComponent().getClassName());
        // The platform id travels as an int extra and its name as a string extra.
        assertEquals(21, open.getIntExtra("extra1", 0));
        assertEquals("平台21", open.getStringExtra("extra2"));

        // A long press does not open the platform. It raises a confirm dialog whose positive
        // button deletes the platform's loans, which drops both header counts to 20.
        longPress(first);
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubServerSupport.idleUntil(() -> "在投平台（共20家,20个标的)".equals(text(main, R.id.tv_zaitou_num)));
        assertTrue(s.store.where("loans", l -> "21".equals(l.get("pid"))).isEmpty());
        assertEquals(20, rows(list));
    }

    @Test
    public void cookiesBringTheDailySweepstakesThenTheAdsAndTheActivityButton() {
        MainScreens.signIn(s);
        MainActivity main = MainScreens.start();
        View activityIcon = main.findViewById(R.id.main_iv_activity);
        View topic = main.findViewById(R.id.main_suspension_img);
        // The activity icon and the floating topic image stay hidden until their replies arrive.
        StubServerSupport.idleUntil(() -> activityIcon.getVisibility() == View.VISIBLE && topic.getVisibility() == View.VISIBLE);
        assertTrue(UserSession.getInstance().getCookies().contains("tk-1"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweepstakesDialog);
        // Showing the sweepstakes leaves exactly one draws row.
        assertEquals(1, s.store.table("draws").size());
        // opened() is called twice on the topic: once for its path extra and once for the started
        // screen's class.
        assertEquals("http://licai.example/topic/brand818", MainScreens.opened(main, topic).getStringExtra("path"));
        assertEquals(WebActivity.class.getName(), MainScreens.opened(main, topic).getComponent().getClassName());
        StubServerSupport.tap(activityIcon);
        // Tapping the icon shows the ad dialog, and the view is recorded in ad_views with ad id
        // 11.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainAdDialog);
        StubServerSupport.idleUntil(() -> !s.store.table("ad_views").isEmpty());
        assertEquals("11", s.store.table("ad_views").get(0).get("ad_id"));
    }

    @Test
    public void aSweepstakesAlreadyDrawnTodayGivesWayToTheAdDialog() {
        MainScreens.signIn(s);
        // A draw dated today already exists for uid 1, so the ad dialog shows instead of a new
        // draw, and draws still holds one row.
        s.store.insert("draws", StubServerSupport.row("uid", "1", "date", LocalDate.now().toString(), "award_id", "21"));
        MainScreens.start();
        StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MainAdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, s.store.table("draws").size());
    }

    @Test
    public void signedOutTheSummaryIsZeroAndTheUnseenAdOpensByItself() {
        // With no signIn, the summary stays at 0.00, the ad dialog opens without a tap, and the
        // activity icon stays hidden.
        MainActivity main = MainScreens.start();
        StubServerSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MainAdDialog);
        assertEquals("0.00", text(main, R.id.main_tv_total_money));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.main_iv_activity).getVisibility());
    }

    /**
     * Inserts a loan with rate 10 and amount 10000 and returns the stored row; repay() reads its
     * id.
     */
    private Map<String, Object> loan(String pid, long addTime) {
        return s.store.insert("loans", StubServerSupport.row("pid", pid, "company_name", "", "title", "标" + pid, "rate", "10",
                "amount", "10000", "own_type", "0", "add_time", String.valueOf(addTime)));
    }

    /**
     * Adds one repayment row: the principal goes in amount_gain, with a gain of 83.33 and a reward
     * of 50 unless the principal is 0.
     */
    private void repay(Map<String, Object> loan, String phase, LocalDate end, String principal) {
        s.store.insert("loan_rows", StubServerSupport.row("loanId", loan.get("id"), "phase", phase, "end_date", end.toString(),
                "amount_gain", principal, "gain", "83.33", "rewards", "0".equals(principal) ? "0" : "50", "status", "1"));
    }

    /**
     * Counts platform rows only, treating four adapter items as other content.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 4;
    }

    private static void longPress(View row) {
        // Both events share this down time, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for 1000 ms of main-looper time passes the platform's long-press timeout before
        // the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs whatever the release posted, such as the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the red dot is drawn at the view's top-right corner. */
    private static boolean redDot(View view) {
        // Renders the laid-out view into a bitmap so its pixels can be sampled.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Samples one radius in from the right padding and one radius below the top padding, where
        // the dot's centre would be. At density 1, a 48-px-wide view with no padding is sampled at
        // pixel (44, 4). The colour must equal Color.RED exactly.
        float radius = 4 * view.getResources().getDisplayMetrics().density;
        return bitmap.getPixel((int) (view.getWidth() - view.getPaddingRight() - radius),
                (int) (view.getPaddingTop() + radius)) == Color.RED;
    }
}
