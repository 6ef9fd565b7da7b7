/*
 * Drives the platform homepage against a fresh server. Loans are seeded per platform, and the
 * activity is opened with the platform id and name as extras. The test waits for both fragment
 * pages to load, then reads the header totals and record titles. It then checks the segment switch
 * and the intent the add button starts. Last, it checks that a refresh event posted on the Rx bus
 * makes the screen load again with the new loan.
 */
package com.taldeza.remember.ui.main;

import android.content.Intent;
import android.view.View;

import com.taldeza.common.basebean.Message;
import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.capital.ReportUi;
import com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.loan;
import static com.taldeza.remember.StubServerSupport.post;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The platform homepage — header totals, the 待收/已收 pages, adding a record for the platform. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHomepageTest {

    private StubServer s;
    private PlatFormHomepagerActivity a;

    @Before
    public void setUp() {
        // Each test starts with an empty server, so the loans seeded in a test are the only data
        // the screen can show.
        s = StubServerSupport.freshServer();
    }

    private PlatFormHomepagerActivity open(Intent intent) {
        a = Robolectric.buildActivity(PlatFormHomepagerActivity.class, intent).setup().get();
        return a;
    }

    /** Record titles on the 待收 ("receivableFragment") or 已收 ("receivedFragment") page. */
    private List<String> page(String field) {
        // The two pages are fragment fields of the activity, read by reflection. A fragment's
        // getView is null until its view has been created.
        View root = ((android.support.v4.app.Fragment) ReflectionHelpers.getField(a, field)).getView();
        return ReportUi.texts(root, R.id.tv_platform_name);
    }

    @Test
    public void showsTotalsBothPagesAndAddsForThePlatform() {
        LocalDate begin = LocalDate.now().minusMonths(2);
        // Platform 1 gets A (10,000) and B (5,000). C belongs to platform 2 and must not show up
        // in any figure or page for platform 1.
        loan(s, 1, "A", 10000, begin, "3", 12, "0");
        loan(s, 1, "B", 5000, begin, "3", 6, "0");
        loan(s, 2, "C", 3000, begin, "3", 6, "0");
        // Repays one loan ahead of time. The assertions expect this to be B: it moves to the 已收
        // page and leaves only A in the 待收 figures.
        post(s.baseUrl() + "newinvest/opAheadLoan", "loanId=2&amount=5000");

        // extra1 is taken as the platform id and extra2 as its name, as the title assertion shows.
        open(new Intent().putExtra("extra1", 1).putExtra("extra2", "安心贷"));
        settle(a, () -> page("receivedFragment").size() == 1 && page("receivableFragment").size() == 1);
        assertEquals("安心贷 待收总额", text(a, R.id.tv_platform_title));
        // Worked: A's 10,000.00 principal plus 1,200.00 interest (12% for 12 months) gives
        // 11,200.00. The repaid B and platform 2's C add nothing.
        assertEquals("11,200.00", text(a, R.id.tv_daishou_money));
        assertEquals("10,000.00", text(a, R.id.tv_1));
        assertEquals("1,200.00", text(a, R.id.tv_2));
        assertEquals("12.00%", text(a, R.id.tv_7));
        assertEquals("A (0/1)", page("receivableFragment").get(0));
        assertEquals("B (1/1)", page("receivedFragment").get(0));

        tap(find(a.findViewById(R.id.segment_control), "已收"));
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());

        tap(a.findViewById(R.id.main_iv_message));
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(TakePenActivity.class.getName(), add.getComponent().getClassName());
        // The platform id is handed on as a string, though it came in as an int extra.
        assertEquals("1", add.getStringExtra("id"));
        assertEquals("安心贷", add.getStringExtra("platName"));
        assertEquals("1", add.getStringExtra("haveCurrent"));

        // the record screen saves, then tells the app to refresh
        loan(s, 1, "D", 2000, begin, "3", 1, "0");
        // Posting the refresh event from a new manager still reaches the homepage's subscription,
        // as the settle below expects.
        new RxSubscriptionManager().post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));
        // Settles on both the header principal and the page row count, so neither assertion reads
        // figures from before the refresh.
        settle(a, () -> "12,000.00".equals(text(a, R.id.tv_1)) && page("receivableFragment").size() == 2);
        // Worked: 11,200.00 plus D's 2,000.00 principal plus 20.00 interest gives 13,220.00.
        assertEquals("13,220.00", text(a, R.id.tv_daishou_money));
        assertEquals(2, page("receivableFragment").size());
    }

    @Test
    public void unknownPlatformShowsZeroFigures() {
        // With no extras at all, the screen must still load and show zero figures instead of
        // failing.
        open(new Intent());
        settle(a, () -> "0.00%".equals(text(a, R.id.tv_7)));
        assertEquals("0.00", text(a, R.id.tv_daishou_money));
    }
}
