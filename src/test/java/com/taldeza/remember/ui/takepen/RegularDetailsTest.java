/*
 * Exercises RegularDetailsActivity for one fixed-term record. Most tests seed a loan through the
 * loan helper, open the screen with the record id as the "platId" extra, and wait until the
 * adapter holds the expected row count. Row actions go through act, which taps a row's click label
 * and picks an entry in the dialog that opens. await then polls the stored status in loan_rows
 * until the server reflects the action. Other tests follow the row editor, the record editor and
 * delete, checking both what the stub server stored and what the screen shows, plus the error page
 * for an unknown id.
 */
package com.taldeza.remember.ui.takepen;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldeza.irecyclerview.IRecyclerView;
import com.taldeza.irecyclerview.universaladapter.recyclerview.BaseRecyclerAdapter;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.takepen.activity.EditDataListActivity;
import com.taldeza.remember.ui.takepen.activity.EditorRegularActivity;
import com.taldeza.remember.ui.takepen.activity.RegularDetailsActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import static com.taldeza.remember.StubServerSupport.all;
import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.freshServer;
import static com.taldeza.remember.StubServerSupport.idleUntil;
import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.loan;
import static com.taldeza.remember.StubServerSupport.rows;
import static com.taldeza.remember.StubServerSupport.scrollToEnd;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static com.taldeza.remember.StubServerSupport.tapInDialog;
import static com.taldeza.remember.StubServerSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details screen of a fixed-term record, its rows, its editor and delete. */
@RunWith(RobolectricTestRunner.class)
public class RegularDetailsTest {

    /**
     * Start date passed to the loan helper for every seeded record.
     */
    private static final LocalDate BEGIN = LocalDate.of(2024, 1, 15);
    private StubServer s;
    private RegularDetailsActivity a;

    @Before
    public void setUp() {
        s = freshServer();
    }

    private void open(String loanId, int rows) {
        // The record id travels under the "platId" extra key.
        a = Robolectric.buildActivity(RegularDetailsActivity.class, new Intent().putExtra("platId", loanId)).setup().get();
        // settle keeps the screen running until the adapter holds exactly this many items; when
        // the record has more rows than a page, this is the first page's size.
        settle(a, () -> shownRows() == rows);
    }

    private int shownRows() {
        // Reads the screen's private adapter by reflection and counts all the items it holds,
        // whether laid out or not.
        return ((BaseRecyclerAdapter<?>) ReflectionHelpers.getField(a, "adapter")).getAll().size();
    }

    /** Opens the action sheet of row n and picks an entry. */
    private List<View> rowButtons() {
        // Layout first, so rows scrolled in or rebound since the last pass are in the view tree
        // before the search.
        layout(a);
        return all(a.getWindow().getDecorView(), R.id.tv_item_regular_details_click);
    }

    private void act(int row, String entry) {
        // Waits until the wanted row's label exists, so a row index beyond the laid-out rows waits
        // instead of failing at get.
        idleUntil(() -> rowButtons().size() > row);
        tap(rowButtons().get(row));
        tapInDialog(entry);
    }

    private String status(int row) {
        // Reads the status from the server's loan_rows in store order, not from the screen.
        return (String) rows(s, "loan_rows").get(row).get("status");
    }

    private void await(int row, String status) {
        settle(a, () -> status.equals(status(row)));
    }

    @Test
    public void showsHeaderAndPagesTheRepaymentRows() {
        loan(s, 3, "T24", 12000, BEGIN, "1", 24, "0");
        // Of the 24 rows, only 20 arrive on opening; the rest come with the next page.
        open("1", 20);
        assertEquals("诚信宝", text(a, R.id.tv_title_1));
        assertEquals("T24", text(a, R.id.tv_title_2));
        assertEquals("12,000.00", text(a, R.id.tv_regular_principal_received));
        assertEquals("等额本息", text(a, R.id.tv_regular_9));
        assertEquals("24个月", text(a, R.id.tv_regular_7));
        assertEquals("12.00%", text(a, R.id.tv_regular_the_year));

        // scrolling to the end loads the next page
        IRecyclerView list = a.findViewById(R.id.recycleView);
        // scrollToEnd keeps scrolling and waits until the adapter holds all 24 rows.
        scrollToEnd(a, list, () -> shownRows() == 24);
        assertEquals(24, shownRows());
        // Back at the top, the first row must still show the first period, so the next page was
        // appended rather than replacing the first.
        list.scrollToPosition(0);
        layout(a);
        assertEquals("第1期", text(a, R.id.tv_item_regular_details_one));
    }

    @Test
    public void rowActionsChangeTheRowsAndPrepaySettlesTheRest() {
        loan(s, 3, "T4", 12000, BEGIN, "2", 4, "0");
        open("1", 4);
        // Each action is awaited on the server before the next starts; row 1 is changed twice and
        // ends at status 3.
        act(0, "已收");
        await(0, "2");
        act(1, "逾期");
        await(1, "4");
        act(1, "坏账");
        await(1, "3");
        // Row 0's label takes the received text once the screen reloads after the first action.
        idleUntil(() -> "已收".equals(((TextView) rowButtons().get(0)).getText().toString()));

        act(2, "提前还款");
        // Prepay asks for confirmation; after it, the later rows 2 and 3 both end at status 5.
        tapInDialog("确定");
        await(3, "5");
        assertEquals("5", status(2));
        // Row 2's amount_gain becomes 12000.00, the record's whole amount.
        assertEquals("12000.00", rows(s, "loan_rows").get(2).get("amount_gain"));
    }

    @Test
    public void editsOneRowAndTransfersTheRest() {
        loan(s, 3, "T3", 12000, BEGIN, "2", 3, "0");
        open("1", 3);
        act(0, "数据修改");
        // The edit screen is built from the intent that the row action started, since Robolectric
        // does not start it on its own.
        EditDataListActivity edit = Robolectric.buildActivity(EditDataListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The field named for the rate holds the row's gain: changing it to 150 shows up below as
        // gain 150.00.
        assertEquals("120.00", ((EditText) edit.findViewById(R.id.et_edit_data_rate)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_edit_data_rate)).setText("150");
        tap(find(edit.getWindow().getDecorView(), "完成"));
        // The server row and the editor's finishing are awaited together, since both happen after
        // the save reply.
        settle(a, () -> "150.00".equals(rows(s, "loan_rows").get(0).get("gain")) && edit.isFinishing());
        assertTrue(edit.isFinishing());
        // The details screen reloads and shows the new gain in a row label.
        settle(a, () -> find(a.getWindow().getDecorView(), "收益150.00") != null);

        act(1, "债权转让");
        tapInDialog("确定");
        // The transfer is confirmed and awaited on the last row reaching status 6.
        await(2, "6");
        // the transfer takes every row still waiting, the edited first one too
        assertEquals("6", status(0));
        // Row 0 also carries the whole 12000.00 once the transfer settles it.
        assertEquals("12000.00", rows(s, "loan_rows").get(0).get("amount_gain"));
    }

    @Test
    public void editsTheRecordRebuildsItsRowsAndDeletesIt() {
        loan(s, 3, "T6", 12000, BEGIN, "3", 6, "0");
        // This record opens with a single row despite its six-month term.
        open("1", 1);
        tap(a.findViewById(R.id.iv_editor));
        EditorRegularActivity editor = Robolectric.buildActivity(EditorRegularActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        EditText amount = editor.findViewById(R.id.et_investment_money);
        // Waits for the loaded amount, so the value typed next is not replaced by it.
        idleUntil(() -> "12000".equals(amount.getText().toString()));
        amount.setText("20000");
        ((EditText) editor.findViewById(R.id.tv_term)).setText("12");
        tap(editor.findViewById(R.id.btn_complete));
        // The editor asks for confirmation before saving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting on period 12 in loans means the server has rebuilt the record.
        settle(a, () -> "12".equals(rows(s, "loans").get(0).get("period")) && editor.isFinishing());
        // The rebuilt rows take the new 20000 amount, and row 0's gain becomes 2400.00.
        assertEquals("20000.00", rows(s, "loan_rows").get(0).get("amount_gain"));
        assertEquals("2400.00", rows(s, "loan_rows").get(0).get("gain"));
        assertTrue(editor.isFinishing());
        // The header amount is shown with a thousands separator after the reload.
        settle(a, () -> "20,000.00".equals(text(a, R.id.tv_regular_1)));

        tap(a.findViewById(R.id.iv_delete));
        // Delete also asks for confirmation; after it the screen finishes, and both the loan and
        // its rows are gone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(a, () -> a.isFinishing());
        assertEquals(0, rows(s, "loans").size());
        assertEquals(0, rows(s, "loan_rows").size());
    }

    @Test
    public void aServerErrorShowsOnTheErrorPage() {
        // Id 99 matches no seeded record, so the server answers with an error whose message
        // appears on the screen.
        a = Robolectric.buildActivity(RegularDetailsActivity.class, new Intent().putExtra("platId", "99")).setup().get();
        settle(a, () -> find(a.getWindow().getDecorView(), "记录不存在") != null);
        // loadedTip is the error page that carries that message.
        assertEquals(View.VISIBLE, a.findViewById(R.id.loadedTip).getVisibility());
    }
}
