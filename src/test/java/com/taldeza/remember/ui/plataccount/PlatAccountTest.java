/*
 * Tests the platform-account screens with a fresh StubServer per test. Accounts are created by
 * posting to addPlatformName, the picker is opened with a selected id, and follow-up screens are
 * built from the intents the picker starts. Results are passed back through the shadow activity's
 * receiveResult, and stored accounts are checked through rows on the accounts table. The tests
 * cover picking, adding, renaming with deleting, and the ways adding can be refused.
 */
package com.taldeza.remember.ui.plataccount;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.taldeza.remember.R;
import com.taldeza.remember.ui.plataccount.activity.AddPlatAccountActivity;
import com.taldeza.remember.ui.plataccount.activity.EditorPlatAccountActivity;
import com.taldeza.remember.ui.plataccount.activity.SelectPlatAccountActivity;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.taldeza.remember.StubServerSupport.all;
import static com.taldeza.remember.StubServerSupport.find;
import static com.taldeza.remember.StubServerSupport.freshServer;
import static com.taldeza.remember.StubServerSupport.idleUntil;
import static com.taldeza.remember.StubServerSupport.layout;
import static com.taldeza.remember.StubServerSupport.post;
import static com.taldeza.remember.StubServerSupport.rows;
import static com.taldeza.remember.StubServerSupport.settle;
import static com.taldeza.remember.StubServerSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick, add, rename and delete platform accounts against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatAccountTest {

    private StubServer s;
    private SelectPlatAccountActivity select;
    private RecyclerView list;

    @Before
    public void setUp() {
        s = freshServer();
    }

    /**
     * Builds the picker with the given selected id and waits until the adapter holds the expected
     * number of rows. With n accounts on the server the tests expect n + 1 rows, and none at all
     * when there are no accounts.
     */
    private void openPicker(String selectedId, int rows) {
        select = Robolectric.buildActivity(SelectPlatAccountActivity.class,
                new Intent().putExtra("pname_id", selectedId)).setup().get();
        list = select.findViewById(R.id.select_plat_account_rv);
        settle(select, () -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Taps the add row and builds the add screen from the intent the picker started.
     */
    private AddPlatAccountActivity openAdd() {
        tap(select.findViewById(R.id.rl_select_plat_account_add));
        return Robolectric.buildActivity(AddPlatAccountActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    /**
     * Enters the name, then taps the view that shows the finish label.
     */
    private void add(AddPlatAccountActivity add, String name) {
        ((EditText) add.findViewById(R.id.et_add_plat_account)).setText(name);
        tap(find(add.getWindow().getDecorView(), "完成"));
    }

    @Test
    public void picksAnAccount() {
        // The server assigns ids in order of creation starting at 1, so these two accounts get ids
        // "1" and "2".
        post(s.baseUrl() + "newinvest/addPlatformName", "pname=主账号");
        post(s.baseUrl() + "newinvest/addPlatformName", "pname=备用");
        // Row 0 stands for id "0", the selected id, so it must show as selected.
        openPicker("0", 3);
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_item_select_plat_account_img).isSelected());
        // Row 2 is the second account. Picking it returns result code 300 with the account's id
        // and name in a bundle.
        tap(list.getChildAt(2));
        assertEquals(300, shadowOf(select).getResultCode());
        Bundle picked = shadowOf(select).getResultIntent().getBundleExtra("select_plat_account_data");
        assertEquals("2", picked.getString("platAccountId"));
        assertEquals("备用", picked.getString("platAccountName"));
    }

    @Test
    public void addsAnAccount() {
        openPicker("0", 0);
        tap(select.findViewById(R.id.rl_select_plat_account_add));
        Intent request = shadowOf(select).getNextStartedActivity();
        AddPlatAccountActivity add = Robolectric.buildActivity(AddPlatAccountActivity.class, request).setup().get();
        add(add, "新账号");
        // The add screen finishes with result code 400 and the new id once the server has stored
        // the account.
        idleUntil(() -> add.isFinishing());
        assertEquals("新账号", rows(s, "accounts").get(0).get("pname"));
        assertEquals(400, shadowOf(add).getResultCode());
        assertEquals("1", shadowOf(add).getResultIntent().getStringExtra("id"));

        // Hands the add screen's result to the picker as if the user had come back. The picker
        // then reloads to two rows: row 0 and the new account.
        shadowOf(select).receiveResult(request, 400, shadowOf(add).getResultIntent());
        settle(select, () -> list.getAdapter().getItemCount() == 2);
        assertNotNull(find(list, "新账号"));
    }

    @Test
    public void renamesAndDeletesAccounts() {
        post(s.baseUrl() + "newinvest/addPlatformName", "pname=甲");
        post(s.baseUrl() + "newinvest/addPlatformName", "pname=乙");
        // Selected id "1" is the first account, which is the one renamed below.
        openPicker("1", 3);
        tap(find(select.getWindow().getDecorView(), "编辑"));
        EditorPlatAccountActivity editor = Robolectric.buildActivity(EditorPlatAccountActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // The editor's rows are laid out first so that the per-row rename and delete views exist.
        layout(editor);

        tap(all(editor.getWindow().getDecorView(), R.id.tv_item_editor_plat_account_editor).get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed_plat_account_editor)).setText("甲二");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename is confirmed by the stored name changing, not by anything on the editor's
        // screen.
        settle(editor, () -> "甲二".equals(rows(s, "accounts").get(0).get("pname")));
        // the picker hears the rename of its selected account and reloads
        settle(select, () -> find(list, "甲二") != null);

        // The second delete view belongs to the second account. Confirming it leaves one stored
        // account and shows a toast.
        tap(all(editor.getWindow().getDecorView(), R.id.tv_item_editor_plat_account_delete).get(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(editor, () -> rows(s, "accounts").size() == 1 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addChecksTheNameAndShowsTheServersRefusal() {
        post(s.baseUrl() + "newinvest/addPlatformName", "pname=主账号");
        openPicker("0", 2);
        AddPlatAccountActivity add = openAdd();
        // An empty name and a name made only of spaces are both refused with the same toast.
        // ShadowToast is reset between the two checks so the second check sees a new toast, not
        // the first one.
        add(add, "");
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        add(add, "  ");
        assertEquals("请填写账号", ShadowToast.getTextOfLatestToast());
        // A name that is already stored is refused by the server: its toast appears, no second row
        // is stored and the screen stays open.
        add(add, "主账号");
        idleUntil(() -> "该账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(s, "accounts").size());
        assertTrue(!add.isFinishing());
    }
}
