/*
 * Three static helpers change an activity window's status bar: a solid colour, a transparent bar
 * with content optionally drawn beneath it, and a transparent bar over a collapsing app bar that
 * gains a colour on collapse. The first resets the system UI flags the second sets, and the third
 * builds on the second, so whichever runs last decides the look.
 */
package com.taldeza.common.commonwidget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar handling from Lollipop (API 21) on, through the window's own status bar colour.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopStatusBar {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag overrides setStatusBarColor, and the window paints the bar
        // background only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flags change first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        // Resets every system UI flag, which undoes the layout flags of setTranslucentStatusBar so
        // content sits below the bar again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Content is drawn under a transparent status bar unless fitDecorView keeps it below. */
    static void setTranslucentStatusBar(Activity activity, boolean fitDecorView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The content frame's first child is the root of the layout passed to setContentView; with
        // none, nothing is adjusted.
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, fitDecorView);
            // Insets are reapplied at once, so the new fitsSystemWindows value takes effect
            // without waiting for another inset dispatch.
            ViewCompat.requestApplyInsets(childView);
        }
    }

    /** The status bar shows statusColor once the toolbar has collapsed. */
    static void setCollapsingToolbarStatusBar(Activity activity, AppBarLayout appBarLayout,
                                              CollapsingToolbarLayout collapsingToolbarLayout,
                                              Toolbar toolbar, int statusColor) {
        // Content starts under a transparent bar; the app bar and collapsing layout then take the
        // inset themselves, while the toolbar does not.
        setTranslucentStatusBar(activity, false);
        appBarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setFitsSystemWindows(true);
        toolbar.setFitsSystemWindows(false);
        // This colour covers the status bar area once the layout has collapsed.
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
        ViewCompat.requestApplyInsets(appBarLayout);
    }
}
