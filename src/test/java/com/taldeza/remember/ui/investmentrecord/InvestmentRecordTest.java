/*
 * Exercises the investment record screen in its asset and platform modes against 22 seeded
 * records: twenty loans A1 to A20 on platform 1, loan B on platform 2 and one alive loan. shown
 * and recordIds read the activity's adapter by reflection, so they count loaded records rather
 * than rows laid out. platformFilter and deleteFirst wrap tap sequences that the tests repeat.
 * Effects on the server are checked through the loans and alive_loans tables.
 */
package com.taldeza.remember.ui.investmentrecord;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.ui.capital.ReportUi;
import com.taldeza.remember.ui.investmentrecord.activty.InvestmentRecordActivity;
import com.taldeza.remember.ui.main.activity.PlatFormHomepagerActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.all;
import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.loan;
import static com.taldeza.remember.StubServerSupport.post;
import static com.taldeza.remember.StubServerSupport.rows;
import static com.taldeza.remember.StubServerSupport.scrollToEnd;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Investment records by asset (filters, paging, delete) and by platform. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentRecordTest {

    private StubServer s;
    private InvestmentRecordActivity a;

    @Before
    public void setUp() {
        s = StubServerSupport.freshServer();
        LocalDate begin = LocalDate.now().minusMonths(1);
        // Amounts rise by 1,000 per loan, so the twenty A loans total 1,000 × (1 + … + 20) =
        // 210,000, the principal expected in the platform view.
        for (int i = 1; i <= 20; i++) {
            loan(s, 1, "A" + i, 1000 * i, begin, "3", 6, "0");
        }
        loan(s, 2, "B", 5000, begin, "3", 6, "0");
        // The alive loan goes through its own endpoint and table; it is the single record the 诚信宝
        // filter finds later.
        post(s.baseUrl() + "newinvest/addAliveLoan", "productId=4&amount=3000&startDate=" + begin);
        PreferenceUtils.putInt2("type", 0); // the chosen mode is kept between runs
        a = Robolectric.buildActivity(InvestmentRecordActivity.class).setup().get();
    }

    private int shown() {
        // The adapter is read through the recordAdapter field by name; if that field is renamed in
        // the activity, ReflectionHelpers throws here.
        return ((BaseRecyclerAdapter<?>) ReflectionHelpers.getField(a, "recordAdapter")).getAll().size();
    }

    private List<String> recordIds() {
        List<String> ids = new ArrayList<>();
        for (Object record : ((BaseRecyclerAdapter<?>) ReflectionHelpers.getField(a, "recordAdapter")).getAll()) {
            ids.add(((InvestmentRecordData) record).getId());
        }
        return ids;
    }

    private View root() {
        return a.getWindow().getDecorView();
    }

    /** Picks an entry of the third filter panel (平台). */
    private void platformFilter(String name, int rows) {
        tap(find(root(), "平台"));
        ReportUi.tapRow(root(), name);
        // Waits for the given count, since the filtered rows replace the old ones only after the
        // reply arrives.
        settle(a, () -> shown() == rows);
    }

    /** Long-presses the first record row and confirms the delete. */
    private void deleteFirst() {
        // The long press goes to the whole row, the RecyclerView's child that ReportUi.row climbs
        // to, rather than to its title view.
        ReportUi.row(all(root(), R.id.tv_item_record_title).get(0)).performLongClick();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void recordsByAssetFilterPageAndDelete() {
        // The first page holds 20 of the 22 records; scrolling to the end loads the remaining two.
        settle(a, () -> shown() == 20);
        assertEquals("百合金融-B(0/1)", ReportUi.texts(root(), R.id.tv_item_record_title).get(0));
        IRecyclerView list = ReflectionHelpers.getField(a, "recordRecyclerView");
        scrollToEnd(a, list, () -> shown() == 22);
        assertEquals(22, shown());

        // a record deleted in its details screen leaves the list
        list.scrollToPosition(0);
        StubServerSupport.layout(a);
        // The tapped row's id reaches the details screen as the platId extra, which is checked
        // against the reloaded list afterwards.
        tap(ReportUi.row(all(root(), R.id.tv_item_record_title).get(1)));
        Intent open = shadowOf(a).getNextStartedActivity();
        RegularDetailsActivity details = Robolectric.buildActivity(RegularDetailsActivity.class, open).setup().get();
        tap(details.findViewById(R.id.iv_delete));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // After the delete in the details screen the list reloads its first page of 20 records,
        // without the removed id.
        settle(a, () -> shown() == 20);
        assertFalse(recordIds().contains(open.getStringExtra("platId")));

        // nothing settled: the empty tip hides the rows it is laid over
        tap(find(root(), "状态"));
        ReportUi.tapRow(root(), "已结清");
        View tip = ReflectionHelpers.getField(a, "loadingTip");
        settle(a, () -> tip.isShown());
        // An opaque background keeps the rows under the tip from showing through.
        assertEquals(PixelFormat.OPAQUE, tip.getBackground().getOpacity());
        assertEquals(0, shown());
        tap(find(root(), "状态"));
        ReportUi.tapRow(root(), "不限");
        settle(a, () -> !tip.isShown());

        platformFilter("百合金融", 1);
        assertEquals(Arrays.asList("百合金融-B(0/1)"), ReportUi.texts(root(), R.id.tv_item_record_title));
        deleteFirst();
        settle(a, () -> shown() == 0);
        // One loan was deleted in the details screen and B here, so 21 loans drop to 19.
        assertEquals(19, rows(s, "loans").size());

        platformFilter("诚信宝", 1);
        deleteFirst();
        settle(a, () -> shown() == 0);
        // The alive loan sits in its own table, which its delete empties.
        assertEquals(0, rows(s, "alive_loans").size());
    }

    @Test
    public void recordsByPlatformOpenThePlatformHomepage() {
        tap(find(root(), "按平台"));
        // Three platforms: 1 with the A loans, 2 with B, and the one holding the alive loan.
        settle(a, () -> ReportUi.texts(root(), R.id.tv_item_investment_by_platform_title).size() == 3);
        assertEquals(Arrays.asList("安心贷", "百合金融", "诚信宝"), ReportUi.texts(root(), R.id.tv_item_investment_by_platform_title));
        assertEquals("在投： 20笔", ReportUi.texts(root(), R.id.tv_item_investment_by_platform_number).get(0));
        assertEquals("210,000.00", ReportUi.texts(root(), R.id.tv_item_investment_by_platform_principal).get(0));

        ReportUi.tapRow(root(), "百合金融");
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(PlatFormHomepagerActivity.class.getName(), opened.getComponent().getClassName());
        // The row passes the platform's id and name; 2 is the pid B was seeded with.
        assertEquals(2, opened.getIntExtra("extra1", 0));
        assertEquals("百合金融", opened.getStringExtra("extra2"));
    }

    @Test
    public void aFailedDeleteShowsTheServerMessage() {
        settle(a, () -> shown() == 20);
        // Loan 21 is deleted on the server directly, so the first row's delete from the app then
        // fails and the server's message shows as a toast.
        post(s.baseUrl() + "newinvest/delLoan", "loanId=21");
        deleteFirst();
        StubServerSupport.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        // A failed delete leaves the list as it was, at 20 records.
        assertEquals(20, shown());
    }
}
