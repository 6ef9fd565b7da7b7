/*
 * Drives the flexible-holding form of TakePenActivity in Robolectric against a StubServer from
 * freshServer, which setUp creates before every test. setUp builds the activity and waits until
 * its CurrentFragment page has a view. pickFirstProduct then walks the product picker and feeds
 * its result back by hand. Tests fill the form and check the rows the server stored, the toasts or
 * the field errors. One test starts the picker on its own with a platform extra, to check which
 * products it lists and which logo URL it loads.
 */
package com.taldeza.remember.ui.takepen;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.taldeza.common.util.PreferenceUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.ui.takepen.activity.SelectCurrentPlatformActivity;
import com.taldeza.remember.ui.takepen.activity.TakePenActivity;
import com.taldeza.remember.ui.takepen.fragment.CurrentFragment;
import com.taldeza.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

/** Record a flexible holding on the 活期 page of TakePenActivity, picking its product. */
@RunWith(RobolectricTestRunner.class)
public class FlexibleRecordTest {

    /**
     * Stub server for this test; rows(server, table) reads back what the screens saved.
     */
    private StubServer server;
    private TakePenActivity takePen;
    /**
     * The CurrentFragment page found inside takePen; it stays null until the pager has attached it
     * and it has a view.
     */
    private CurrentFragment form;

    @Before
    public void setUp() {
        server = freshServer();
        // Stored before the activity is built, so the preference is already set when
        // TakePenActivity starts.
        PreferenceUtils.putBoolean2("first_take_pen", true);
        takePen = Robolectric.buildActivity(TakePenActivity.class, new Intent()).setup().get();
        // The pager adds its fragments only during layout, so the loop lays out and rescans until
        // a CurrentFragment with a view exists; if several match, the last one wins.
        idleUntil(() -> {
            layout(takePen);
            for (Fragment f : takePen.getSupportFragmentManager().getFragments()) {
                if (f instanceof CurrentFragment) {
                    form = (CurrentFragment) f;
                }
            }
            return form != null && form.getView() != null;
        });
    }

    /** Opens the product picker from the form, taps the first product and hands the result back. */
    private SelectCurrentPlatformActivity pickFirstProduct() {
        tap(form.getView().findViewById(R.id.rl_select_plat));
        // Consumes the start request the tap recorded; its intent is reused below both to build
        // the picker and to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(takePen).getNextStartedActivityForResult();
        SelectCurrentPlatformActivity picker = Robolectric.buildActivity(SelectCurrentPlatformActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycleView);
        idleUntil(() -> {
            layout(picker);
            // Rows bind only after layout and the product load, so the wait retries layout until
            // adapter position 2 has a holder; that position is the one tapped as the first
            // product.
            return list.findViewHolderForAdapterPosition(2) != null;
        });
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        // Robolectric does not pass results between activities itself, so the picker's result code
        // and intent are delivered to takePen by hand, matched to the request intent.
        shadowOf(takePen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void recordsAHoldingOfThePickedProduct() {
        SelectCurrentPlatformActivity picker = pickFirstProduct();
        // Picking a product finishes the picker.
        assertTrue(picker.isFinishing());
        assertEquals("安心贷-安心宝", ((TextView) form.getView().findViewById(R.id.tv_select_platform)).getText().toString());
        // The rate field is filled from the picked product and shown with two decimals.
        assertEquals("4.20", ((TextView) form.getView().findViewById(R.id.tv_annualized_rate)).getText().toString());
        ((EditText) form.getView().findViewById(R.id.et_current_investment_money)).setText("5000");
        tap(form.getView().findViewById(R.id.btn_complete));
        // The complete button closes the screen after saving, so waiting for finishing means the
        // save has been answered.
        idleUntil(takePen::isFinishing);
        List<Map<String, Object>> saved = rows(server, "alive_loans");
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0).get("product_id"));
        // The amount typed as 5000 is stored with two decimals.
        assertEquals("5000.00", saved.get(0).get("amount"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formAsksForAProductThenForAnAmountInRange() {
        // No product is picked yet, so the check stops the save with a toast before any request is
        // made.
        tap(form.getView().findViewById(R.id.btn_complete));
        assertEquals("请选择平台", ShadowToast.getTextOfLatestToast());
        pickFirstProduct();
        EditText amount = form.getView().findViewById(R.id.et_current_investment_money);
        // 2000000 is above the upper bound named in the expected error, so the field gets an error
        // and the table stays empty.
        amount.setText("2000000");
        tap(form.getView().findViewById(R.id.btn_save_and_again));
        assertEquals("请输入1-1000000之内的数字", amount.getError().toString());
        assertTrue(rows(server, "alive_loans").isEmpty());
    }

    @Test
    public void saveAgainKeepsTheScreenAndClearsTheForm() {
        pickFirstProduct();
        ((EditText) form.getView().findViewById(R.id.et_current_investment_money)).setText("800");
        tap(form.getView().findViewById(R.id.btn_save_and_again));
        TextView product = form.getView().findViewById(R.id.tv_select_platform);
        // The product label emptying marks that the save finished and the form was reset, while
        // the activity stays open.
        idleUntil(() -> product.getText().length() == 0);
        assertEquals(1, rows(server, "alive_loans").size());
        assertEquals("", ((EditText) form.getView().findViewById(R.id.et_current_investment_money)).getText().toString());
        assertFalse(takePen.isFinishing());
    }

    @Test
    public void pickerOfAPlatformListsOnlyItsProducts() {
        // Gives product 1 an https logo so the last assertion can check that the URL is loaded
        // unchanged.
        server.store.find("alive_products", 1).put("logo", "https://img.example/1.png");
        Intent intent = new Intent().putExtra("platId", "1");
        SelectCurrentPlatformActivity picker = Robolectric.buildActivity(SelectCurrentPlatformActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycleView);
        idleUntil(() -> {
            layout(picker);
            return list.findViewHolderForAdapterPosition(2) != null;
        });
        List<String> names = new ArrayList<>();
        // Only laid-out children are visited, so names holds the rows on screen; children without
        // a title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                names.add(title.getText().toString());
            }
        }
        assertEquals(Arrays.asList("安心贷-安心宝", "安心贷-安心活期"), names);
        // an https logo is fetched as given, not over plain http
        Object logoRequest = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_navigation_img).getTag();
        // The image view's tag holds its load request, and the request's model field is the URL it
        // was asked to load.
        assertEquals("https://img.example/1.png", ReflectionHelpers.getField(logoRequest, "model"));
    }
}
