/*
 * Checks StatisticsActivity against the stub server. Tests seed loans, loan_rows and alive_loans
 * directly in server.store, open the screen, and wait until its loading tip ends. They then read
 * the card list, as icon text plus amount strings from the laid-out rows, and the summary fields.
 * A refresh is triggered by posting REFRESH_EVENT through RxSubscriptionManager, and a failing
 * route checks the error tip.
 */
package com.taldeza.remember.ui.takepen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.common.basebean.Message;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.takepen.activity.StatisticsActivity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.freshServer;
import static com.taldeza.remember.StubServerSupport.idleUntil;
import static com.taldeza.remember.StubServerSupport.row;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Asset statistics, one card per status with a non-zero total. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    private void holding() {
        // One holding of 10000.00 for product 1 starting today; in the second test it shows up as
        // the single 10,000.00 card.
        server.store.insert("alive_loans", row("product_id", "1", "company_id", "1", "amount", "10000.00",
                "start_date", LocalDate.now().toString(), "own_type", "0"));
    }

    private StatisticsActivity open() {
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        View tip = screen.findViewById(R.id.loadedTip);
        // Loading is over when the tip is hidden or its progress view is hidden, as on the error
        // tip.
        idleUntil(() -> tip.getVisibility() == View.GONE || tip.findViewById(R.id.progress_tip).getVisibility() == View.GONE);
        return screen;
    }

    private List<String> cards(StatisticsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView icon = list.getChildAt(i).findViewById(R.id.tv_item_icon);
            // Rows without an icon label are skipped, so only card rows are collected.
            if (icon != null) {
                names.add(icon.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_item_1)).getText());
            }
        }
        return names;
    }

    @Test
    public void showsTotalsAndOneCardPerStatus() {
        // insert returns the stored row, whose generated id links the rows below to this loan.
        String loanId = server.store.insert("loans", row("pid", "2", "rate", "10", "amount", "10000", "cost", "0")).get("id").toString();
        server.store.insert("loan_rows", row("loanId", loanId, "phase", "1/2", "amount_gain", "5000.00", "gain", "100.00",
                "rewards", "10.00", "status", "2"));
        server.store.insert("loan_rows", row("loanId", loanId, "phase", "2/2", "amount_gain", "5000.00", "gain", "50.00",
                "rewards", "0.00", "status", "1"));
        holding();
        StatisticsActivity screen = open();
        // Pending is the 10000 held plus the 5000 principal and 50 gain of the status-1 row,
        // 15,050.00; received is 5000 + 100 + 10 rewards of the status-2 row, 5,110.00.
        assertEquals(Arrays.asList("待收账户 15,050.00", "已收账户 5,110.00"), cards(screen));
        // The total is 15,050.00 + 5,110.00 = 20,160.00.
        assertEquals("20,160.00", text(screen, R.id.tv_statistics_money));
        // 150.00 is the two rows' gains, 100 + 50, and 10.00 is the rewards.
        assertEquals("150.00", text(screen, R.id.tv_statistics_principal_received));
        assertEquals("10.00", text(screen, R.id.tv_statistics_interest_received));
        assertEquals("7.10%", text(screen, R.id.tv_statistics_yesterday_earnings));
    }

    @Test
    public void emptyStateOffersToRecordAndASaveRefreshesTheScreen() {
        StatisticsActivity screen = open();
        // With nothing stored, the tip shows a button that opens TakePenActivity.
        TextView add = screen.findViewById(R.id.bt_operate);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals("添加一笔记账", add.getText().toString());
        tap(add);
        assertEquals(TakePenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        holding();
        // Posting the refresh event makes the open screen reload, with no new activity started.
        new RxSubscriptionManager().post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));
        idleUntil(() -> !cards(screen).isEmpty());
        assertEquals(Arrays.asList("待收账户 10,000.00"), cards(screen));
        // Once data arrives, the empty tip is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.loadedTip).getVisibility());

        // every total back at zero: the next refresh leaves no card
        server.store.delete("alive_loans", 1);
        new RxSubscriptionManager().post(AppConfig.REFRESH_EVENT, new Message().setWhat(AppConfig.REFRESH_WHAT));
        idleUntil(() -> cards(screen).isEmpty());
        assertEquals(0, cards(screen).size());
    }

    @Test
    public void serverFailureShowsTheErrorTip() {
        // Every call to the invests route throws a failure carrying a message, so the screen gets
        // a server error.
        server.route("newinvest/invests", r -> {
            throw new StubServer.Fail("系统繁忙");
        });
        StatisticsActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadedTip).getVisibility());
        // The error tip shows its logo, and no cards are listed.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_tip_logo).getVisibility());
        assertEquals(0, cards(screen).size());
    }
}
