/*
 * Covers the top strip of the window, as tall as the system status bar, with a plain colored view
 * so that a translucent status bar shows that color. The view is added to the decor view once, in
 * the constructor, and starts hidden; the two setters only switch its visibility and set its
 * background.
 */
package com.taldeza.common.commonwidget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A status-bar-high view added at the top of the window's decor view, for tinting the translucent
 * status bar on KitKat.
 */
class StatusBarTint {
    private final View tintView;

    StatusBarTint(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decorView.addView(tintView);
    }

    void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    void setStatusBarTintColor(int color) {
        tintView.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimension status_bar_height; if that resource is not found the tint
        // view is 0 px tall and never shows.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
