/*
 * Drives the loan calculator. The form takes an amount, an annual rate and a term. A repayment
 * style is chosen in a picker screen whose result is fed back by hand. The count button then fills
 * the income field. The schedule reaches the result screen as a serializable CalculateData extra,
 * which the tests either show in CalculResultActivity or inspect row by row. Form errors appear as
 * EditText errors or toasts and keep the income from being computed.
 */
package com.taldeza.remember.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taldeza.remember.R;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.bean.AccountMethodData;
import com.taldeza.remember.bean.CalculateData;
import com.taldeza.remember.ui.personal.activity.CalculResultActivity;
import com.taldeza.remember.ui.personal.activity.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The loan calculator, its repayment styles and form checks, and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private CalculatorActivity calc;

    @Before
    public void setUp() {
        StubServerSupport.freshServer();
        calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    private void fill(String amount, String rate, String term) {
        ((EditText) calc.findViewById(R.id.et_invest_money)).setText(amount);
        ((EditText) calc.findViewById(R.id.et_rate)).setText(rate);
        ((EditText) calc.findViewById(R.id.et_term)).setText(term);
    }

    /** Picks a repayment style in the picker the calculator opens (index in R.array.back_style). */
    @SuppressWarnings("unchecked")
    private void pickStyle(int index) {
        // Opens the picker and takes the style at this index from the list it was handed. It is
        // returned with result code 250 under account_method_data, as the picker would.
        tap(calc.findViewById(R.id.rl_back_style));
        Intent picker = shadowOf(calc).getNextStartedActivity();
        AccountMethodData style = ((List<AccountMethodData>) picker.getSerializableExtra("data")).get(index);
        shadowOf(calc).receiveResult(picker, 250, new Intent().putExtra("account_method_data", style));
    }

    /** Counts and waits for the income; returns what the result screen is handed. */
    private CalculateData count(String income) {
        // Counts, waits until the expected income shows, then opens the result screen and returns
        // the data it was given.
        tap(calc.findViewById(R.id.btn_count));
        StubServerSupport.idleUntil(() -> income.equals(text(calc, R.id.tv_income)));
        assertEquals(income, text(calc, R.id.tv_income));
        tap(calc.findViewById(R.id.rl_infor_next));
        return (CalculateData) shadowOf(calc).getNextStartedActivity().getSerializableExtra("data");
    }

    @Test
    public void calculatesIncomeAndShowsTheSchedule() {
        // Worked: 10,000 at 12% a year for 12 months, repaid at maturity by default, earns 10,000
        // × 12% = 1,200.00.
        fill("10000", "12", "12");
        tap(calc.findViewById(R.id.btn_count));
        StubServerSupport.idleUntil(() -> "1,200.00".equals(text(calc, R.id.tv_income)));
        assertEquals("1,200.00", text(calc, R.id.tv_income));
        assertEquals("12.00%", text(calc, R.id.tv_rate));
        tap(calc.findViewById(R.id.rl_infor_next));
        Intent next = shadowOf(calc).getNextStartedActivity();
        CalculResultActivity result = Robolectric.buildActivity(CalculResultActivity.class, next).setup().get();
        // An always-true condition just lets the result screen finish loading.
        settle(result, () -> true);
        assertEquals("到期还本息", text(result, R.id.tv_back_style));
        assertEquals("12个月", text(result, R.id.tv_time));
        assertEquals("10,000.00", text(result, R.id.tv_invest_money));
        assertEquals("1,200.00", text(result, R.id.tv_item_interest));
        // The single row falls due 12 months from today, formatted yyyy/MM/dd.
        assertEquals(LocalDate.now().plusMonths(12).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                text(result, R.id.tv_item_date));
    }

    @Test
    public void repaymentStylesShapeTheSchedule() {
        fill("10000", "12", "12");
        pickStyle(6);
        // Worked: equal installments at 1% a month over 12 months pay 10,000 × 0.01 / (1 −
        // 1.01^−12) ≈ 888.49 a month. Twelve payments total 10,661.85, so interest is 661.85, with
        // one row per month.
        CalculateData annuity = count("661.85");
        assertEquals("等额本息", annuity.getBack_style());
        assertEquals(12, annuity.getHistoryDatas().size());

        pickStyle(1);
        ((EditText) calc.findViewById(R.id.et_term)).setText("1");
        ((EditText) calc.findViewById(R.id.et_reward)).setText("100");
        // Worked: one month at 12% a year earns 100.00 interest, and the 100 reward brings the
        // income to 200.00. The reward is booked in the second row, not the first.
        List<CalculateData.HistoryData> rows = count("200.00").getHistoryDatas();
        assertEquals(0, rows.get(0).getHisReward(), 0);
        assertEquals(100, rows.get(1).getHisReward(), 0);

        // A day term that ends on the fixed pay day returns the principal in its last row.
        int days = 30;
        while (LocalDate.now().plusDays(days).getDayOfMonth() > 28) days++;
        // The loop above starts at 30 days and grows until the end date falls on day 28 or
        // earlier, so the pay day typed below exists in every month.
        pickStyle(9);
        // Switches the term to days before the day count is entered.
        tap(calc.findViewById(R.id.tv_select_day));
        ((EditText) calc.findViewById(R.id.et_term)).setText(String.valueOf(days));
        ((EditText) calc.findViewById(R.id.et_interest_payment_date))
                .setText(String.valueOf(LocalDate.now().plusDays(days).getDayOfMonth()));
        tap(calc.findViewById(R.id.btn_count));
        tap(calc.findViewById(R.id.rl_infor_next));
        rows = ((CalculateData) shadowOf(calc).getNextStartedActivity().getSerializableExtra("data")).getHistoryDatas();
        // The last row returns the whole 10,000.00 principal.
        assertEquals("10,000.00", rows.get(rows.size() - 1).getHisMoney());
    }

    @Test
    public void formChecksStopTheCalculation() {
        tap(calc.findViewById(R.id.btn_count));
        // With an empty form, the amount field reports the error first.
        assertEquals("请输入实投金额", ((EditText) calc.findViewById(R.id.et_invest_money)).getError().toString());

        fill("10000", "12", "10");
        pickStyle(5);
        // Style 5 disables the day selector and takes terms only in whole multiples of 3 months,
        // so 10 is refused with a toast.
        assertFalse(calc.findViewById(R.id.tv_select_day).isEnabled());
        tap(calc.findViewById(R.id.btn_count));
        assertEquals("期限只可填写3月的整数倍", ShadowToast.getTextOfLatestToast());

        pickStyle(9);
        // Style 9 shows the pay-date row. Leaving it blank puts an error on that field and leaves
        // the income at 0.00.
        assertEquals(View.VISIBLE, calc.findViewById(R.id.rl_9).getVisibility());
        tap(calc.findViewById(R.id.btn_count));
        assertEquals("请填写付息日", ((EditText) calc.findViewById(R.id.et_interest_payment_date)).getError().toString());
        assertEquals("0.00", text(calc, R.id.tv_income));
    }
}
