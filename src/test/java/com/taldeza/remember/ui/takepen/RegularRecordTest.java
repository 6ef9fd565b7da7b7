/*
 * Drives the fixed-term page of TakePenActivity, a RegularFragment in its pager, against the stub
 * server. open finds the page's view after layout, pickPlatform fakes the platform picker's
 * answer, and pickMethod runs the real AccountMethodActivity and relays its result. Tests then
 * type into the fields and save, and compare the stored loans, loan_rows and templates with what
 * the form sent, or check that form checks block the save with a toast. One test seeds two
 * template-flagged records to check the drawer list, applying a template and deleting one with a
 * long press.
 */
package com.taldeza.remember.ui.takepen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.takepen.activity.AccountMethodActivity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.remember.ui.takepen.fragment.RegularFragment;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.freshServer;
import static com.taldeza.remember.StubServerSupport.idleUntil;
import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.loan;
import static com.taldeza.remember.StubServerSupport.rows;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fixed-term form of TakePenActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegularRecordTest {

    private static final LocalDate BEGIN = LocalDate.of(2024, 1, 15);
    private StubServer s;
    private TakePenActivity a;
    /**
     * Root view of the RegularFragment page; it is set by open and used by type, shown and every
     * tap.
     */
    private View form;

    @Before
    public void setUp() {
        s = freshServer();
    }

    private void open() {
        a = Robolectric.buildActivity(TakePenActivity.class).setup().get();
        // the pager adds its pages on its first layout
        idleUntil(() -> {
            layout(a);
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof RegularFragment) {
                    form = f.getView();
                }
            }
            return form != null;
        });
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String shown(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Picks platform 3 the way SortPlatformActvity answers (result 100, Bundle "plat"). */
    private void pickPlatform() {
        // Tapping rl_1 records the platform picker's start; that start is taken from the queue and
        // answered with result 100 and a "plat" Bundle carrying id 3, without running the picker.
        tap(form.findViewById(R.id.rl_1));
        Bundle plat = new Bundle();
        plat.putString("id", "3");
        plat.putString("name", "诚信宝");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 100, new Intent().putExtra("plat", plat));
    }

    /** Opens the repayment-method picker from rl_4 once the methods have arrived and picks one by name. */
    private void pickMethod(String name) {
        // The tap is repeated until a start is recorded, since rl_4 opens the picker only once the
        // method list has loaded.
        idleUntil(() -> {
            tap(form.findViewById(R.id.rl_4));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Intent request = shadowOf(a).getNextStartedActivity();
        AccountMethodActivity picker = Robolectric.buildActivity(AccountMethodActivity.class, request).setup().get();
        layout(picker);
        // The tappable row is the parent of the text view showing the name.
        tap((View) find(picker.getWindow().getDecorView(), name).getParent());
        // Picking a method finishes the picker with result 250, which is then handed back to the
        // page along with the picker's intent.
        assertEquals(250, shadowOf(picker).getResultCode());
        shadowOf(a).receiveResult(request, 250, shadowOf(picker).getResultIntent());
    }

    @Test
    public void recordsAFixedTermInvestmentAndSavesItAsTemplate() {
        open();
        pickPlatform();
        // The platform field starts with the picked name; only the prefix is checked.
        assertTrue(shown(R.id.et_platform_name).startsWith("诚信宝"));
        type(R.id.et_investment_money, "10000");
        type(R.id.et_annualized_rate, "12");
        type(R.id.tv_term, "6");
        ((ToggleButton) form.findViewById(R.id.iv_save_iemplate)).setChecked(true);
        tap(form.findViewById(R.id.btn_complete));
        // Both the saved loan and the success toast are awaited, since the toast follows the
        // server reply.
        idleUntil(() -> rows(s, "loans").size() == 1 && "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> loan = rows(s, "loans").get(0);
        assertEquals("3", loan.get("pid"));
        // No method was picked, yet the loan is saved with pay_way 3.
        assertEquals("3", loan.get("pay_way"));
        assertEquals("6", loan.get("period"));
        // A single row is stored, whose gain 600.00 equals 10000 × 12% × 6 / 12.
        assertEquals(1, rows(s, "loan_rows").size());
        assertEquals("600.00", rows(s, "loan_rows").get(0).get("gain"));
        assertEquals(1, rows(s, "templates").size());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksTheRepaymentMethodFromTheServersList() {
        open();
        pickMethod("固定付息日");
        assertEquals("固定付息日", shown(R.id.tv_repayment_method));
        // This method shows the interest-day row rl_9.
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_9).getVisibility());
        type(R.id.tv_interest_payment_date, "15");

        // Switching methods hides rl_9, clears the 15 typed earlier and disables the day picker.
        pickMethod("按季付息到期还本");
        assertEquals(View.GONE, form.findViewById(R.id.rl_9).getVisibility());
        assertEquals("", shown(R.id.tv_interest_payment_date));
        assertFalse(form.findViewById(R.id.tv_select_day).isEnabled());
    }

    @Test
    public void templatesDrawerAppliesAndDeletesTemplates() {
        // Two records flagged save_tpl=1 give two templates; T6, seeded second, is listed first.
        loan(s, 3, "T12", 12000, BEGIN, "1", 12, "0", "save_tpl=1");
        loan(s, 3, "T6", 12000, BEGIN, "7", 6, "0", "save_tpl=1");
        open();
        RecyclerView list = a.findViewById(R.id.recycler_template);
        settle(a, () -> list.getAdapter().getItemCount() == 2);
        assertEquals("T6", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());

        // Tapping a template fills the form from its record: platform, amount, method and term.
        tap(list.getChildAt(0));
        assertEquals("诚信宝", shown(R.id.tv_select_platform));
        assertEquals("12000", shown(R.id.et_investment_money));
        assertEquals("按季付息到期还本", shown(R.id.tv_repayment_method));
        assertEquals("6", shown(R.id.tv_term));

        // A long press on the second entry, T12, asks to delete it; confirming leaves only T6 on
        // the server.
        list.getChildAt(1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle(a, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, rows(s, "templates").size());
        assertEquals("T6", rows(s, "templates").get(0).get("title"));
    }

    @Test
    public void formChecksStopTheSaveBeforeTheServer() {
        open();
        // With the form empty, the platform check fires first.
        tap(form.findViewById(R.id.btn_complete));
        assertEquals("请选择平台", ShadowToast.getTextOfLatestToast());

        pickPlatform();
        pickMethod("按月付息按季等额本金");
        type(R.id.et_investment_money, "9000");
        type(R.id.et_annualized_rate, "10");
        // A term of 10 is not a multiple of 3, so for this method the save stops with a toast and
        // no loan is stored.
        type(R.id.tv_term, "10");
        tap(form.findViewById(R.id.btn_complete));
        assertEquals("期限只可填写3月的整数倍", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(s, "loans").size());

        // 12 passes the check.
        type(R.id.tv_term, "12");
        tap(form.findViewById(R.id.btn_complete));
        idleUntil(() -> rows(s, "loans").size() == 1);
        // monthly interest, principal back in four quarterly parts
        assertEquals(12, rows(s, "loan_rows").size());
        // Index 2 is the third month, the first quarter end, so its principal is 9000 / 4 =
        // 2250.00.
        assertEquals("2250.00", rows(s, "loan_rows").get(2).get("amount_gain"));
    }
}
