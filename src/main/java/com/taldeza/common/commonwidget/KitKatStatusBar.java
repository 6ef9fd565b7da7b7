/*
 * Sets up the status bar on KitKat, always making it translucent first. It then either tints it
 * through StatusBarTint, clears the earlier overlay and margin so the content fits system windows,
 * or handles a collapsing toolbar layout. For that layout, it grows the toolbar by the status bar
 * height and adds a colored overlay view to the decor view, which fades in once the app bar
 * collapses past the scrim trigger. Later calls find what earlier ones did through view tags: the
 * overlay by its tag, the added margin by a tag on the content root, and the toolbar resize by any
 * non-null tag. The offset listeners are kept in a weak map so that a new call replaces the old
 * one.
 */
package com.taldeza.common.commonwidget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * KitKat（API 19）上的状态栏处理
 */

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatStatusBar {

    /**
     * Lets removeStatusBarView find the overlay that createStatusBarView added.
     */
    private static final String STATUS_BAR_VIEW_TAG = "statusBarView";
    /**
     * Marks a view whose top margin already includes the status bar height, so adding and removing
     * can each happen once.
     */
    private static final String MARGIN_ADDED_TAG = "marginAdded";
    /**
     * The offset listener last registered on each AppBarLayout, so that a later call can replace it.
     */
    private static final WeakHashMap<AppBarLayout, WeakReference<AppBarLayout.OnOffsetChangedListener>> OFFSET_LISTENERS =
            new WeakHashMap<>();

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {

        int result = 0;
        // Looks up the platform dimension by name; an id of 0 means not found, and the height
        // stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;

    }

    /**
     * 创建一个View用来设置状态栏颜色
     * @param color 状态栏颜色
     * @param statusBarHeight 状态栏高度
     */
    private static View createStatusBarView(Activity activity, int color, int statusBarHeight) {
        //绘制一个和状态栏一样高的矩形

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        // Full width and exactly the bar's height, pinned to the top of the decor view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        statusBarView.setTag(STATUS_BAR_VIEW_TAG);
        // Added last, so it draws above the content.
        decorView.addView(statusBarView);
        return statusBarView;
    }

    /**
     * 移除作为状态栏的矩形view
     */
    private static void removeStatusBarView(Activity activity) {

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Only the first view carrying the tag is removed per call.
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView != null) {
            decorView.removeView(statusBarView);
        }
    }

    /**
     * 为所需作用的View布局文件，添加上边多距离状态栏高度的margin
     * @param view 活动的根view
     * @param statusBarHeight 状态栏高度
     */
    private static void addTopMargin(View view, int statusBarHeight) {
        if (view == null) {
            return;
        }

        // The tag check keeps a repeated call from adding the height twice; this overwrites any
        // other tag on the view.
        if (!MARGIN_ADDED_TAG.equals(view.getTag())) {

            // Requires the view's parent to use FrameLayout.LayoutParams, otherwise the cast
            // throws.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

            layoutParams.topMargin += statusBarHeight;

            view.setLayoutParams(layoutParams);
            view.setTag(MARGIN_ADDED_TAG);
        }
    }

    /**
     * 移除之前添加的状态栏高度的上边margin
     */
    private static void removeTopMargin(View view, int statusBarHeight) {

        if (view == null) {

            return;
        }

        // Subtracts only if the margin was added, then clears the tag so a later add applies
        // again.
        if (MARGIN_ADDED_TAG.equals(view.getTag())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin -= statusBarHeight;
            view.setLayoutParams(layoutParams);
            view.setTag(null);

        }
    }



    /**
     * 设置状态栏背景颜色
     */
    static void applyTintStatusBar(Activity activity, int color) {

        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        WindowManager.LayoutParams attributes = window.getAttributes();
        final int statusBarTranslucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        attributes.flags |= statusBarTranslucent;
        StatusBarTint statusBarTint = new StatusBarTint(activity);
        statusBarTint.setStatusBarTintEnabled(true);
        statusBarTint.setStatusBarTintColor(color);
        window.setAttributes(attributes);

    }

    static void applyTranslucentStatusBar(Activity activity) {

        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Child 0 of the content frame is the activity's own root layout; it is null when no
        // content view is set, which both the removal step and the check below allow.
        ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);

        int statusBarHeight = getStatusBarHeight(activity);
        // 作为状态栏的矩形绘制的view，需要移除，因为底部需要占据整个空间
        removeStatusBarView(activity);
        //移除一开始添加的状态栏的高度
        removeTopMargin(mChildView, statusBarHeight);
        if (mChildView != null) {
            // With fitsSystemWindows the root pads itself by the system insets, so its content
            // starts below the translucent bar.
            ViewCompat.setFitsSystemWindows(mChildView, true);
        }
    }

    static void applyCollapsingToolbarStatusBar(final Activity activity, final AppBarLayout appBarLayout,
                                                final CollapsingToolbarLayout collapsingToolbarLayout,
                                                Toolbar toolbar, final int statusBarColor) {

        Window window = activity.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        ViewGroup contentViewGroup = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);

        View rootView = contentViewGroup.getChildAt(0);
        // Every view in the chain is told not to fit system windows, because the space for the
        // status bar is added by hand below.
        rootView.setFitsSystemWindows(false);

        ((View) appBarLayout.getParent()).setFitsSystemWindows(false);
        appBarLayout.setFitsSystemWindows(false);

        collapsingToolbarLayout.setFitsSystemWindows(false);
        collapsingToolbarLayout.getChildAt(0).setFitsSystemWindows(false);
        toolbar.setFitsSystemWindows(false);

        // 只为Toolbar增加一次状态栏高度
        if (toolbar.getTag() == null) {

            // Example: a 168 px toolbar with a 75 px bar becomes 243 px tall with 75 px more top
            // padding, so its content sits under the bar. The tag then blocks a second resize.
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();

            int statusBarHeight = getStatusBarHeight(activity);

            layoutParams.height += statusBarHeight;

            toolbar.setLayoutParams(layoutParams);

            toolbar.setPadding(toolbar.getPaddingLeft(), statusBarHeight + toolbar.getPaddingTop(),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            toolbar.setTag(true);

        }

        // The old overlay and margin are cleared before a new overlay is made, so repeated calls
        // leave a single overlay.
        int statusBarHeight = getStatusBarHeight(activity);
        removeStatusBarView(activity);
        removeTopMargin(rootView, statusBarHeight);
        final View statusBarView = createStatusBarView(activity, statusBarColor, statusBarHeight);

        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = clp.getBehavior();

        // The starting alpha matches the current scroll. Example: height 600 and trigger 250 give
        // a threshold of 350, so an offset of -400 shows the overlay fully.
        if (behavior != null && behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (Math.abs(appBarLayoutBehavior.getTopAndBottomOffset()) > appBarLayout.getHeight() -
                    collapsingToolbarLayout.getScrimVisibleHeightTrigger()) {
                statusBarView.setAlpha(1);
            } else {
                statusBarView.setAlpha(0);
            }
        } else {
            // Without an AppBarLayout.Behavior the offset is unknown and the bar is treated as
            // expanded.
            statusBarView.setAlpha(0);

        }
        // The listener from an earlier call on the same AppBarLayout is replaced by a new one.
        WeakReference<AppBarLayout.OnOffsetChangedListener> previousRef = OFFSET_LISTENERS.get(appBarLayout);
        AppBarLayout.OnOffsetChangedListener previous = previousRef != null ? previousRef.get() : null;
        if (previous != null) {
            appBarLayout.removeOnOffsetChangedListener(previous);
        }
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbarLayout.getScrimVisibleHeightTrigger()) {
                    // Fades start only from alpha exactly 0 or 1, so offset events during a fade
                    // do not restart it.
                    if (statusBarView.getAlpha() == 0) {
                        statusBarView.animate().cancel();
                        statusBarView.animate().alpha(1).setDuration(collapsingToolbarLayout.getScrimAnimationDuration()).start();
                    }
                } else if (statusBarView.getAlpha() == 1) {
                    statusBarView.animate().cancel();
                    statusBarView.animate().alpha(0).setDuration(collapsingToolbarLayout.getScrimAnimationDuration()).start();
                }

            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // Weak keys and values mean this map does not keep the AppBarLayout or listener alive.
        OFFSET_LISTENERS.put(appBarLayout, new WeakReference<>(offsetListener));


    }
}
