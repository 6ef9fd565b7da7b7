/*
 * Finds the launcher activity through the package manager, builds it with Robolectric's
 * ActivityController, and follows the next activity each screen starts until a MainActivity is
 * reached. The main looper is paused under Robolectric, so every wait advances its clock with
 * idleFor, while short real sleeps give background threads time to run. After settling, the
 * optional link is delivered to the same controller, and then the visible texts, any showing
 * dialog and the activities started from the home screen are printed. Finally the decor view is
 * drawn into a bitmap.
 */
package com.taldeza.remember;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldeza.remember.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do: the stand-in server on 127.0.0.1, then the manifest's launcher under the real
 * AppApplication, followed to the home screen; with -Dremember.link=URL that link is then opened on the running app.
 * Prints what the screen shows and saves it as target/app-start.png.
 * Run by AppMain (its name is not one surefire runs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server: " + StubServerSupport.freshServer().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Resolves the launcher entry that the manifest declares, so the run begins at the same
        // activity a home screen tap opens.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible();
        Activity screen = controller.get();
        while (!(screen instanceof MainActivity)) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            Intent next = null;
            // Polls for at most 300 rounds, each advancing the looper clock by 50ms, so a screen
            // may take up to 15s of looper time before it starts the next one.
            for (int i = 0; i < 300 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Each followed screen gets its own controller. The loop ends holding the controller
            // for MainActivity, which is the one the link is sent to.
            controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().visible();
            screen = controller.get();
        }
        // 100 rounds of 20ms give the home screen 2s of looper time for delayed posts and loads.
        settle();
        String link = System.getProperty("remember.link");
        if (link != null) {
            // a link opened on the running app: the manifest routes it to the one home screen (singleTask)
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            System.out.println("link " + link + " opens: " + app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            // newIntent hands the intent to the already running activity through onNewIntent
            // instead of building a new one.
            controller.newIntent(view);
            settle();
            System.out.println("drawer: " + ((TextView) screen.findViewById(R.id.draw_mine_name)).getText());
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // Only the most recent dialog is checked, so earlier dialogs that are still open are not
        // listed.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("dialog over it: " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
        }
        // Drains the queue of intents that the home screen started, since each call removes one.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            System.out.println("it opened: " + started.getComponent().getShortClassName());
        }
        // Sized from the decor view's laid-out width and height. GraphicsMode NATIVE makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // Creates the target directory if needed. The path is relative to the working directory.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints non-empty texts, indented by two spaces, only when getGlobalVisibleRect reports
        // that part of the view is on screen. It returns false for a view that is fully clipped or
        // scrolled away.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
