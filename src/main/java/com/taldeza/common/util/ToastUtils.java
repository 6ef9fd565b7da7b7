package com.taldeza.common.util;

import android.widget.Toast;

import com.taldeza.common.baseapp.BaseApplication;

/**
 * Short toasts on the application context. A new toast replaces the one still showing.
 */
public class ToastUtils {
    private static Toast toast;

    public static void show(String message) {
        cancel();
        toast = Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        show(BaseApplication.getAppContext().getString(resId));
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
