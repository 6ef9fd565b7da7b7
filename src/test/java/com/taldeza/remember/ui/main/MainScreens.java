package com.taldeza.remember.ui.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taldeza.remember.StubServerSupport;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.util.updatefun.UpdateChecker;
import com.taldeza.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way its users do (the manifest's launcher) and drives it; shared by the Start and Home tests. */
final class MainScreens {

    private MainScreens() {
    }

    /** A fresh stand-in server; the update check of an earlier start is forgotten. */
    static StubServer server() {
        StubServer s = StubServerSupport.freshServer();
        UpdateChecker.release(null);
        return s;
    }

    /** Signs a user in: the server's users row and the app's session, as a sign-in leaves them. */
    static void signIn(StubServer s) {
        StubServerSupport.signIn(s, "小明", "13800000000", "tk-1");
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

    /** Taps the view and returns what the activity opened (earlier openings, such as the update offer, are dropped). */
    static Intent opened(Activity activity, View view) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
        StubServerSupport.tap(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the text in whichever shown dialog holds it (the home screen's own dialogs may open at any time). */
    static void clickInDialogs(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = StubServerSupport.find(dialog.getWindow().getDecorView(), text);
            if (view != null) {
                StubServerSupport.tap(view);
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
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
