/*
 * Checks the repayment-reminder screen, whose due-in and overdue lists are fragments hosted by
 * RemitWarnActivity. Rows are seeded through PersonalUi, the activity is opened and settled until
 * a given condition holds, and each list's rows are counted by their tv_handle_now views. One test
 * marks a row received and then marks the rest overdue in a batch, checking the stored statuses.
 * The other test makes the list endpoint fail and checks that it is requested only once.
 */
package com.taldeza.remember.ui.personal;

import android.support.v4.app.Fragment;
import android.view.View;

import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.personal.activity.RemitWarnActivity;
import com.taldeza.remember.ui.personal.fragment.RemitDueInFragment;
import com.taldeza.remember.ui.personal.fragment.RemitOverDueFragment;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.taldeza.remember.StubServerSupport.all;
import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Repayment reminders — due-in and overdue tabs, a row action and a batch action. */
@RunWith(RobolectricTestRunner.class)
public class RemitWarnTest {

    private StubServer server;
    private RemitWarnActivity remit;

    @Before
    public void setUp() {
        server = StubServerSupport.freshServer();
        PersonalUi.signIn(server);
    }

    /**
     * Returns the view of the first attached fragment of the given class, which may be null while
     * that fragment has no view yet. It throws an AssertionError if no such fragment is attached.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : remit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Each row of a list carries one tv_handle_now view, so their count equals the row count.
     */
    private int dueRows() {
        return all(tab(RemitDueInFragment.class), R.id.tv_handle_now).size();
    }

    private int overdueRows() {
        return all(tab(RemitOverDueFragment.class), R.id.tv_handle_now).size();
    }

    /**
     * open must run before tab, dueRows or overdueRows, because all three read remit.
     */
    private void open(java.util.function.BooleanSupplier ready) {
        remit = Robolectric.buildActivity(RemitWarnActivity.class).setup().get();
        settle(remit, ready);
    }

    @Test
    public void dueRowsAreReceivedOneByOneAndMarkedOverdueInABatch() {
        LocalDate today = LocalDate.now();
        // Seeds three rows with status "1", dated one to three days back, and one row with status
        // "4" dated forty days back. The tabs follow status, not date, so the past-dated rows
        // still show as due and only the last row is overdue.
        List<Map<String, Object>> due = PersonalUi.seedRows(server, "1", today.minusDays(3), today.minusDays(2), today.minusDays(1));
        PersonalUi.seedRows(server, "4", today.minusDays(40));
        open(() -> tab(RemitDueInFragment.class) != null && find(tab(RemitDueInFragment.class), "待收总额(3笔)") != null);
        // Each due row holds 1000 principal and 10 interest, so three rows total 3 × 1010 =
        // 3,030.00.
        assertNotNull(find(tab(RemitDueInFragment.class), "3,030.00"));
        settle(remit, () -> dueRows() == 3);
        assertEquals(1, overdueRows());

        // Marking the first due row received sets its stored status to "2" and removes it from the
        // due list.
        tap(all(tab(RemitDueInFragment.class), R.id.tv_handle_now).get(0));
        tapInDialog("已收");
        settle(remit, () -> dueRows() == 2);
        assertEquals("2", PersonalUi.status(server, due.get(0)));

        tap(remit.findViewById(R.id.tv_cancel));
        tap(remit.findViewById(R.id.tv_select_all));
        // The batch action applies to all selected rows. Choosing overdue sets status "4" on the
        // two remaining rows and moves them to the overdue tab, next to the seeded one.
        tap(remit.findViewById(R.id.tv_handle));
        tapInDialog("逾期");
        settle(remit, () -> dueRows() == 0 && overdueRows() == 3);
        assertEquals(3, overdueRows());
        assertEquals("4", PersonalUi.status(server, due.get(1)));
        assertEquals("4", PersonalUi.status(server, due.get(2)));
    }

    @Test
    public void aFailingListShowsTheErrorOnceInsteadOfReloading() {
        AtomicInteger calls = new AtomicInteger();
        server.route("newinvest/getWaitedDetail", r -> {
            calls.incrementAndGet();
            throw new StubServer.Fail("回款数据暂不可用");
        });
        open(() -> calls.get() > 0 && find(tab(RemitDueInFragment.class), "回款数据暂不可用") != null);
        assertNotNull(find(tab(RemitDueInFragment.class).findViewById(R.id.loadedTip), "回款数据暂不可用"));
        // Gives the screen time to issue a second request; the next line requires that none was
        // made.
        StubServerSupport.idleUntil(() -> calls.get() > 1);
        assertEquals(1, calls.get());
    }
}
