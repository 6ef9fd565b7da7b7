package com.taldeza.remember.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.util.updatefun.UpdateChecker;
import com.taldeza.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way its users do (the manifest's launcher) and drives it; shared by the Start and Home tests. */
final class MainScreens {

    private MainScreens() {
    }

    /** A fresh stand-in server; the update check of an earlier start is forgotten. */
    static StubServer server() {
        UpdateChecker.release(null);
        return StubServerSupport.freshServer();
    }

    /** Signs a user in: the server's users row and the app's session, as a sign-in leaves them. */
    static void signIn(StubServer s) {
        s.store.insert("users", row("username", "小明", "mobile", "13800000000", "token", "tk-1"));
        UserSession.getInstance().setUserId("1");
        UserSession.getInstance().setToken("tk-1");
        UserSession.getInstance().setUserName("小明");
    }

    /** Opens the manifest's launcher and follows it to MainActivity. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        return Robolectric.buildActivity(MainActivity.class, next(launcher)).setup().visible().get();
    }

    /** Runs the app (clock included) until the activity starts another one, and returns that intent. */
    static Intent next(Activity from) {
        runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the app, letting its clock go on, until the condition holds (at most 15 s of app time). */
    static void runUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** A tap (the app ignores taps within 500 ms of the previous one: that guard is reset first). */
    static void click(View view) {
        try {
            Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns what the activity opened (earlier openings, such as the update offer, are dropped). */
    static Intent opened(Activity activity, View view) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
        click(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view below root that shows the text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
