package com.taldeza.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taldeza.common.baseapp.BaseApplication;
import com.taldeza.remember.BuildConfig;

public class AppUtils2 {

    public static float dpToPx(float dp) {
        return dp * BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight() {
        Context context = BaseApplication.getAppContext();
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /** Whether the view is already drawn above its siblings (bringToFront lays the parent out again, so call it only when not). */
    public static boolean isInFront(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.getChildAt(parent.getChildCount() - 1) == view;
    }

    /** view may be null (no focused view), then nothing happens. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's page in an app market, if one is installed. */
    public static void arouse(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
