package com.taldeza.remember.ui.capital;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.stubserver.StubServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the report screen tests: seeding records through the server's own endpoints, and screen access. */
public final class ReportUi {

    private ReportUi() {
    }

    /** A form request to the stand-in server, as the app makes it; returns the reply. */
    public static String post(StubServer s, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(s.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a fixed-term investment through newinvest/addLoan (pay way 3 = one repayment at the end). */
    public static void loan(StubServer s, int pid, String title, int amount, LocalDate begin, String payWay, int months, String account) {
        post(s, "newinvest/addLoan", "pid=" + pid + "&title=" + title + "&rate=12&begin_date=" + begin + "&pay_way=" + payWay
                + "&period=" + months + "&period_type=1&amount=" + amount + "&pname_id=" + account);
    }

    public static int count(StubServer s, String table) {
        synchronized (s.store) {
            return s.store.table(table).size();
        }
    }

    /** Waits for replies, then lays the screen out so list rows exist. */
    public static void settle(Activity a, BooleanSupplier done) {
        StubServerSupport.idleUntil(() -> {
            layout(a);
            return done.getAsBoolean();
        });
        layout(a);
    }

    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap that passes the app's fast-click guard. */
    public static void tap(View v) {
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", -100000L);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the shown views with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : all(root, id)) {
            if (v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, null, out);
        return out;
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView text(View root, String text) {
        List<View> out = new ArrayList<>();
        collect(root, 0, text, out);
        return out.isEmpty() ? null : (TextView) out.get(0);
    }

    /** The list row (child of a RecyclerView) holding a view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row showing this text. */
    public static void tapRow(View root, String text) {
        tap(row(text(root, text)));
    }

    /** Taps the entry with this text in the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(text(d.getWindow().getDecorView(), text));
    }

    private static void collect(View v, int id, String text, List<View> out) {
        if (text == null ? v.getId() == id : v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, text, out);
            }
        }
    }
}
