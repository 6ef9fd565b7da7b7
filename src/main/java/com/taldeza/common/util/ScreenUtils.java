/*
 * Screen size in pixels from a given context's display metrics, and sp-to-pixel conversion using
 * the application context's font scale.
 */
package com.taldeza.common.util;

import android.content.Context;

import com.taldeza.common.baseapp.BaseApplication;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int spToPx(float sp) {
        Context context = BaseApplication.getAppContext();
        // Adding 0.5 before truncating rounds to nearest: 13 sp at scaledDensity 1.5 is 19.5, plus
        // 0.5 gives 20 px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
