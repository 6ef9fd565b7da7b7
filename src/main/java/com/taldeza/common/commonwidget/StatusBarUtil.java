/*
 * Public status bar entry points. Each one sends API 21 and up to LollipopStatusBar, sends API 19
 * and 20 to KitKatStatusBar, and does nothing below API 19. setStatusBarColorWithAlpha first
 * blends the color toward black, so the bar gets an opaque color.
 */
package com.taldeza.common.commonwidget;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;

/**
 * 状态栏工具：按系统版本分派到 Lollipop（API 21+）或 KitKat（API 19+）的实现
 */

public class StatusBarUtil {


    /**
     * 按 alpha 将颜色与黑色混合，返回不透明的颜色
     */
    static int blendColor(int color, int alpha) {
        // alpha 0 gives factor 1, leaving the color unchanged; alpha 255 gives factor 0, which is
        // black.
        float factor = 1 - (alpha / 255f);

        // Each channel is scaled and rounded by +0.5, and the input alpha is replaced by 0xff.
        // Example: 0xFF3030 with alpha 128 uses factor 0.498, giving 0xff7f1818.
        return (int) ((color & 0xff) * factor + 0.5) |
                (int) (((color >> 16) & 0xff) * factor + 0.5) << 16 |
                0xff000000 |
                (int) (((color >> 8) & 0xff) * factor + 0.5) << 8;

    }

    /**
     * <p>设置带有透明度的状态栏颜色
     *
     * @param activity    目标Activity
     * @param statusColor 状态栏颜色
     * @param alpha       透明度
     */
    public static void setStatusBarColorWithAlpha(@NonNull Activity activity, @ColorInt int statusColor,
                                                  int alpha) {

        setStatusBarColor(activity, blendColor(statusColor, alpha));

    }


    /**
     * <p>设置状态栏颜色
     *
     * @param activity    目标Activity
     * @param statusColor 状态栏颜色
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int statusColor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            LollipopStatusBar.setStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            KitKatStatusBar.applyTintStatusBar(activity, statusColor);
        }
    }


    /**
     * <p>透明状态栏
     *
     * @param activity 目标Activity
     */
    public static void translucentStatusBar(@NonNull Activity activity) {

        // Uses fitDecorView false.
        setTranslucentStatusBar(activity, false);
    }

    /**
     * <p>透明状态栏
     *
     * @param activity 目标Activity
     */
    public static void setTranslucentStatusBar(@NonNull Activity activity, boolean fitDecorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            LollipopStatusBar.setTranslucentStatusBar(activity, fitDecorView);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat path takes no fitDecorView and ignores it.
            KitKatStatusBar.applyTranslucentStatusBar(activity);
        }

    }


    /**
     * <p> 针对AppBarLayout+CollapsingToolbarLayout+Toolbar组合方式的解决方案
     *
     * @param activity                目标Activity
     * @param appbarLayout            AppBarLayout
     * @param collapsingToolbarLayout CollapsingToolbarLayout
     * @param toolbar                 Toolbar
     * @param statusColor             折叠完成后的顶部状态栏颜色
     */
    public static void setCollapsingToolbarStatusBar(@NonNull Activity activity,
                                                     AppBarLayout appbarLayout,
                                                     CollapsingToolbarLayout collapsingToolbarLayout,
                                                     Toolbar toolbar, @ColorInt int statusColor) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LollipopStatusBar.setCollapsingToolbarStatusBar(activity, appbarLayout,
                    collapsingToolbarLayout, toolbar, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            KitKatStatusBar.applyCollapsingToolbarStatusBar(activity,
                    appbarLayout, collapsingToolbarLayout, toolbar, statusColor);

        }

    }

}
