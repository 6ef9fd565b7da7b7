package com.taldeza.remember;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.util.AppUtils;
import com.taldeza.stubserver.StubServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once per sandbox, points the app at it, and waits for the app's async work;
 * also the helpers every part's tests share: seeding the server, taps, finding views by text.
 */
public final class StubServerSupport {

    private static StubServer server;

    private StubServerSupport() {
    }

    /**
     * The running stand-in server with empty tables; the app's ApiClient is pointed at it. Also opens the app's
     * click guards and forgets FileProvider's roots, which are static and so outlive the test that set them.
     */
    public static StubServer freshServer() {
        try {
            if (server == null) {
                server = StubServer.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("remember.server", server.baseUrl());
        server.reset();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", -100000L);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for replies, laying the screen out each time (list rows exist only once laid out), until the condition holds. */
    public static void settle(Activity a, BooleanSupplier done) {
        idleUntil(() -> {
            layout(a);
            return done.getAsBoolean();
        });
        layout(a);
    }

    /** Scrolls the list to its end as a finger's fling does, letting the app's clock run, until the condition holds. */
    public static void scrollToEnd(Activity a, RecyclerView list, BooleanSupplier done) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(a, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** Lays the activity's window out at 1080x1920 and runs the main looper. */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap that passes the app's fast-click guard (the test clock hardly moves, so it is cleared before every tap). */
    public static void tap(View v) {
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", -100000L);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with this text in the dialog shown last (action sheets, amount dialogs). */
    public static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(find(d.getWindow().getDecorView(), text));
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView find(View root, String text) {
        List<View> out = new ArrayList<>();
        collect(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()), out);
        return out.isEmpty() ? null : (TextView) out.get(0);
    }

    /** Every view with this id under root, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, v -> v.getId() == id, out);
        return out;
    }

    private static void collect(View v, Predicate<View> test, List<View> out) {
        if (test.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), test, out);
            }
        }
    }

    /** A form POST ("k=v&k=v") as the app or a web page sends it; returns the reply body. */
    public static String post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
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

    /** Records a fixed-term investment (12 % a year, a term in months) through newinvest/addLoan; more: further form fields. */
    public static void loan(StubServer s, int pid, String title, int amount, LocalDate begin, String payWay, int months,
                            String account, String... more) {
        post(s.baseUrl() + "newinvest/addLoan", "pid=" + pid + "&title=" + title + "&rate=12&begin_date=" + begin + "&pay_way=" + payWay
                + "&period=" + months + "&period_type=1&amount=" + amount + "&pname_id=" + account
                + (more.length == 0 ? "" : "&" + String.join("&", more)));
    }

    /** A copy of a table's rows, taken under the store's lock. */
    public static List<Map<String, Object>> rows(StubServer s, String table) {
        synchronized (s.store) {
            return new ArrayList<>(s.store.table(table));
        }
    }

    /** A row of the given column, value pairs. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** Signs a user in: the server's users row and the app's session, as a sign-in leaves them. */
    public static Map<String, Object> signIn(StubServer s, String name, String mobile, String token) {
        Map<String, Object> u = row("username", name, "mobile", mobile, "token", token);
        synchronized (s.store) {
            s.store.insert("users", u);
        }
        UserSession.getInstance().setUserId(u.get("id").toString());
        UserSession.getInstance().setUserName(name);
        UserSession.getInstance().setToken(token);
        return u;
    }
}
