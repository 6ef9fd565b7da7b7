/*
 * Tests the details, add/redeem, edit and delete screens of a flexible holding stored in the
 * server's alive_loans table. setUp inserts one holding of 10000.00 started ten days ago, and
 * openDetails opens it by the id the store gave it and waits for its figures. Later screens are
 * built from the intents the details screen starts. Outcomes are read from the store's tables and
 * from the details screen after it reloads. The last two tests cover a holding with own_type "1",
 * which is shown read-only, and an editor opened on an id that is not stored.
 */
package com.taldeza.remember.ui.takepen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.takepen.activity.CurrentAdditionalActivity;
import com.taldeza.remember.ui.takepen.activity.CurrentDetailsActivity;
import com.taldeza.remember.ui.takepen.activity.EditorCurrentActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.taldeza.remember.StubServerSupport.freshServer;
import static com.taldeza.remember.StubServerSupport.idleUntil;
import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.rows;
import static com.taldeza.remember.StubServerSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Details of a flexible holding, add to / redeem, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class FlexibleDetailsTest {

    private StubServer server;
    /**
     * This is the map inserted into the store. Tests change and read it directly, and their
     * assertions rely on the server working on this same map.
     */
    private Map<String, Object> holding;

    @Before
    public void setUp() {
        server = freshServer();
        holding = new LinkedHashMap<>();
        holding.put("product_id", "1");
        holding.put("company_id", "1");
        holding.put("amount", "10000.00");
        // Started ten days ago, which the details screen is expected to show as 10 days held.
        holding.put("start_date", LocalDate.now().minusDays(10).toString());
        holding.put("own_type", "0");
        server.store.insert("alive_loans", holding);
    }

    private CurrentDetailsActivity openDetails() {
        // The store put the new id into holding on insert, and the details screen takes it as the
        // platId extra.
        Intent intent = new Intent().putExtra("platId", holding.get("id").toString());
        CurrentDetailsActivity details = Robolectric.buildActivity(CurrentDetailsActivity.class, intent).setup().get();
        // The amount appears only after the server replies, so an empty text means the screen is
        // still loading.
        idleUntil(() -> text(details, R.id.tv_current_money).length() > 0);
        return details;
    }

    /** The text of a view of the screen, laid out first (the header lives in the list). */
    private static String text(android.app.Activity a, int id) {
        layout(a);
        TextView view = a.findViewById(id);
        // A view that has not been inflated yet reads as an empty string, so waits on the text
        // never fail on a null view.
        return view == null ? "" : view.getText().toString();
    }

    /** Taps 追加 or 赎回 on the details screen and fills the screen it opens. */
    private CurrentAdditionalActivity addOrRedeem(CurrentDetailsActivity details, int button, String amount) {
        tap(details.findViewById(button));
        Intent intent = shadowOf(details).getNextStartedActivity();
        CurrentAdditionalActivity screen = Robolectric.buildActivity(CurrentAdditionalActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.tv_select_date)).setText(LocalDate.now().toString());
        ((EditText) screen.findViewById(R.id.et_add_money)).setText(amount);
        tap(screen.findViewById(R.id.btn_additional));
        return screen;
    }

    @Test
    public void detailsShowFiguresAndAnAdditionReloadsThem() {
        CurrentDetailsActivity details = openDetails();
        assertEquals("安心贷-安心宝", text(details, R.id.tv_title_1));
        assertEquals("10,000.00", text(details, R.id.tv_current_money));
        assertEquals("+11.51", text(details, R.id.tv_current_interest_received));
        assertEquals("10天", text(details, R.id.tv_current_3));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_title_bar).getVisibility());

        // Adding 5000 to 10000 should show 15,000.00 once the details screen reloads.
        CurrentAdditionalActivity screen = addOrRedeem(details, R.id.tv_additional, "5000");
        idleUntil(screen::isFinishing);
        idleUntil(() -> text(details, R.id.tv_current_money).equals("15,000.00"));
        assertEquals("15,000.00", text(details, R.id.tv_current_money));
        // The addition is recorded in alive_records with action "1".
        assertEquals("1", rows(server, "alive_records").get(0).get("action"));
    }

    @Test
    public void redeemingMoreThanHeldShowsTheServerMessage() {
        // Redeeming 20000 from a holding of 10000 is refused by the server. Its message is shown,
        // the screen stays open and no record is written.
        CurrentAdditionalActivity screen = addOrRedeem(openDetails(), R.id.tv_redeem, "20000");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("赎回金额不能大于持有金额", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(rows(server, "alive_records").isEmpty());
    }

    @Test
    public void editsThenDeletesTheHolding() {
        CurrentDetailsActivity details = openDetails();
        tap(details.findViewById(R.id.iv_editor));
        EditorCurrentActivity editor = Robolectric.buildActivity(EditorCurrentActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        EditText amount = editor.findViewById(R.id.et_current_investment_money);
        // The editor fills in the amount from the server, so the field stays empty until that load
        // finishes.
        idleUntil(() -> amount.getText().length() > 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_editor_current_bottom).getVisibility());
        amount.setText("8000");
        tap(editor.findViewById(R.id.btn_complete));
        idleUntil(editor::isFinishing);
        // The server stores the edited amount with two decimals, as "8000.00", on the same map the
        // test holds.
        assertEquals("8000.00", holding.get("amount"));
        idleUntil(() -> text(details, R.id.tv_current_money).equals("8,000.00"));
        assertEquals("8,000.00", text(details, R.id.tv_current_money));

        tap(details.findViewById(R.id.iv_delete));
        tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the delete closes the details screen and removes the holding from
        // alive_loans.
        idleUntil(details::isFinishing);
        assertTrue(details.isFinishing());
        assertTrue(rows(server, "alive_loans").isEmpty());
    }

    @Test
    public void holdingsOfOthersAreReadOnly() {
        // own_type is changed on the already-inserted map before the details screen loads it.
        holding.put("own_type", "1");
        CurrentDetailsActivity details = openDetails();
        assertEquals(View.GONE, details.findViewById(R.id.iv_editor).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_buttom_current).getVisibility());
    }

    @Test
    public void editorOfAMissingHoldingShowsTheErrorTipWithoutSaveBar() {
        // No holding has id 99, so the editor's load fails.
        Intent intent = new Intent().putExtra("aliveId", "99");
        EditorCurrentActivity editor = Robolectric.buildActivity(EditorCurrentActivity.class, intent).setup().get();
        View tip = editor.findViewById(R.id.editor_current_loading_tip);
        // Once the progress view is hidden while the tip is still visible, the load has ended in
        // its error state, and the save bar must stay hidden.
        idleUntil(() -> tip.findViewById(R.id.progress_tip).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_editor_current_bottom).getVisibility());
    }
}
