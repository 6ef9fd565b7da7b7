package com.taldeza.remember.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the sign-in screen tests: taps, typing, and the stand-in server's sign-in tables. */
final class LoginUi {
    static StubServer s;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private LoginUi() {
    }

    static StubServer server() {
        s = StubServerSupport.freshServer();
        return s;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(0, controller);
        return controller.get();
    }

    /** Destroys the screens a test opened, so none of them listens on the event bus afterwards. */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        OPENED.clear();
    }

    /** Opens the screen that `from` started last, which must be of class cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        StubServerSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        StubServerSupport.tap(a.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text has been shown (replies may arrive in any order). */
    static void waitToast(String text) {
        StubServerSupport.idleUntil(() -> ShadowToast.showedToast(text));
        assertTrue(text, ShadowToast.showedToast(text));
    }

    static Map<String, Object> user(String name, String password, String mobile) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("username", name);
        u.put("password", password);
        u.put("mobile", mobile);
        u.put("token", "");
        u.put("tyq_uid", "");
        u.put("fails", "0");
        return insert("users", u);
    }

    static Map<String, Object> tyq(String name, String password, String mobile) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("username", name);
        t.put("password", password);
        t.put("mobile", mobile);
        return insert("tyq_users", t);
    }

    private static Map<String, Object> insert(String table, Map<String, Object> row) {
        synchronized (s.store) {
            return s.store.insert(table, row);
        }
    }

    static Map<String, Object> row(String table, String column, String value) {
        for (Map<String, Object> r : StubServerSupport.rows(s, table)) {
            if (value.equals(r.get(column))) {
                return r;
            }
        }
        return null;
    }

    /** The SMS code the server sent to the mobile. */
    static String smsCode(String mobile) {
        StubServerSupport.idleUntil(() -> row("sms_codes", "mobile", mobile) != null);
        return (String) row("sms_codes", "mobile", mobile).get("code");
    }

    /** The code drawn on the captcha image the screen loaded last. */
    static String captcha() {
        StubServerSupport.idleUntil(() -> !StubServerSupport.rows(s, "captchas").isEmpty());
        List<Map<String, Object>> drawn = StubServerSupport.rows(s, "captchas");
        return (String) drawn.get(drawn.size() - 1).get("code");
    }

    /** Waits until the app is signed in, then checks the session against the server's account. */
    static void assertSignedIn(String name) {
        StubServerSupport.idleUntil(() -> name.equals(UserSession.getInstance().getUserName()));
        Map<String, Object> u = row("users", "username", name);
        assertEquals(u.get("id"), UserSession.getInstance().getUserId());
        assertEquals(u.get("token"), UserSession.getInstance().getToken());
        assertEquals(name, UserSession.getInstance().getUserName());
    }
}
