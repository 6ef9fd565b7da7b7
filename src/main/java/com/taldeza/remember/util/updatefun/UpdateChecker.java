/*
 * Checks the server for a newer app version and acts on the result through a Handler bound to the
 * thread that built the checker. Constructing an instance starts the request at once. onSuccess or
 * onFailure turns the outcome into a Message whose arg1 is 1 (newer), 2 (empty version or failed
 * request) or 3 (already current), and UpdateHandler acts on that code. The version fields filled
 * in onSuccess are what showUpdateDialog later hands to UpdateDialog. AppConfig.updateContext and
 * AppConfig.manualUpdateCheck are shared with release, the handler and UpdateDialog.
 */
package com.taldeza.remember.util.updatefun;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.taldeza.common.baserx.IoMainTransformer;
import com.taldeza.common.baserx.ProgressSubscriber;
import com.taldeza.common.baserx.ResultTransformer;
import com.taldeza.common.baserx.RxSubscriptionManager;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.common.util.ToastUtils;
import com.taldeza.remember.api.ApiClient;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.bean.UpDateData;

import java.lang.ref.WeakReference;

public class UpdateChecker {

    RxSubscriptionManager subscriptions;
    /**
     * changeLog, versionName and apkUrl stay null until onSuccess runs, and showUpdateDialog reads
     * them as they stand.
     */
    String changeLog;
    String versionName;
    String apkUrl;
    UpdateHandler handler;
    private volatile static UpdateChecker instance = null;
    private Context context;
    private String localVersion = "";

    /**
     * The context should be an Activity, because showUpdateDialog casts it before launching the
     * dialog; the handler keeps it only through a weak reference.
     */
    public UpdateChecker(final Context context) {
        this.context = context;
        localVersion = AppUtils.getVersionName();
        AppConfig.updateContext = context;
        handler = new UpdateHandler(context);
        subscriptions = new RxSubscriptionManager();
        // The request is started from the constructor, so every new instance, including one that
        // getInstance builds after release, triggers its own network check.
        subscriptions.add(ApiClient.getDefaultService().getAppVersion()
                .compose(IoMainTransformer.create())
                .compose(ResultTransformer.create())
                .subscribe(new ProgressSubscriber<UpDateData>(context, false) {
                    @Override
                    protected void onSuccess(UpDateData upDateData) {
                        versionName = upDateData.getVersionShort();
                        apkUrl = upDateData.getInstallUrl();
                        changeLog = upDateData.getChangelog();
                        if (changeLog != null) {
                            // The regex matches a literal backslash followed by n, so a changelog
                            // holding the two characters \ and n between "a" and "b" is shown as
                            // two lines.
                            changeLog = changeLog.replaceAll("\\\\n", "\n");
                        }
                        Log.i("UpdateFun TAG", String.format("ChangeLog:%s, Version:%s, ApkDownloadUrl:%s", changeLog, versionName, apkUrl));
                        Log.i("UpdateFun TAG", versionName + " and" + localVersion);
                        Message message = new Message();
                        // A null or empty versionName is not compared at all and is reported with
                        // the same code as a network failure.
                        if (TextUtils.isEmpty(versionName)) {//超时或网络异常,设置标记
                            Log.i("UpdateFun TAG", "获取的应用信息为空，不更新，请确认网络是否畅通");
                            message.arg1 = 2;
                            handler.sendMessage(message);
                        } else if (isNewerVersion(versionName, localVersion)) {
                            Log.i("UpdateFun TAG", "需更新版本");
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        } else {
                            Log.i("UpdateFun TAG", "版本已是最新");
                            message.arg1 = 3;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        // A failed request maps to code 2, the same as an empty version.
                        Message msg = new Message();
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                }));
    }

    /**
     * Double-checked locking on the volatile field. Only the context of the first call is used;
     * later calls get the same instance whatever they pass, until release clears it.
     */
    public static UpdateChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker(context);
                }
            }
        }
        return instance;
    }

    public static void prepare(Context context) {
    }

    public static void preload(Context context) {
        prepare(context);
    }

    /**
     * Clearing both statics means the next getInstance builds a new checker, which starts a fresh
     * request.
     */
    public static void release(Context context) {
        if (AppConfig.updateContext != null) {//防止内存泄漏
            AppConfig.updateContext = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 按点分段比较版本号,纯数字段按数值比较,其余按字符串比较,a大于b时返回true
     */
    private boolean isNewerVersion(String a, String b) {
        // Segments are compared left to right and the first difference decides; a missing segment
        // counts as "0". For example, "1.10" vs "1.9": 1 equals 1, then "10" is longer than "9",
        // so the result is true. "1.0" vs "1" pads the second to "0" and returns false.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                // Leading zeros are stripped but one digit is always kept, so "007" equals "7" and
                // "000" becomes "0". The longer digit string is then larger, and equal lengths
                // compare lexically, which gives numeric order without parsing large segments.
                x = x.replaceFirst("^0+(?=\\d)", "");
                y = y.replaceFirst("^0+(?=\\d)", "");
                c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            } else {
                // If either segment has a non-digit, a plain string comparison is used, so "10a"
                // vs "9" gives false because '1' sorts before '9'.
                c = x.compareTo(y);
            }
            if (c != 0) return c > 0;
        }
        return false;
    }

    /**
     * The bundle keys must match what UpdateDialog reads. A context that is not an Activity makes
     * the cast throw ClassCastException.
     */
    public void showUpdateDialog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("changeLog", changeLog);
        bundle.putString("apkUrl", apkUrl);
        bundle.putString("NewVersion", versionName);
        ActivityNavigator.launchWithBundle((Activity) context, UpdateDialog.class, bundle);
    }

    /**
     * The class is non-static so it can call showUpdateDialog on the checker. It holds the context
     * weakly and drops the result if that context has been collected.
     */
    private class UpdateHandler extends Handler {
        WeakReference<Context> contextRef;

        public UpdateHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message message) {
            Context context = contextRef.get();
            if (context == null) return;
            switch (message.arg1) {
                case 1://需更新
                    showUpdateDialog(context);
                    break;
                case 2://网络不畅通
                    // Toasts appear only for a manual check, and the flag is reset so that it
                    // covers a single result.
                    if (AppConfig.manualUpdateCheck) {
                        AppConfig.manualUpdateCheck = false;
                        ToastUtils.show("网络不畅通");
                    }
                    break;
                case 3://当前最新版本
                    if (AppConfig.manualUpdateCheck) {
                        AppConfig.manualUpdateCheck = false;
                        ToastUtils.show("版本已是最新");
                    }
                    break;
            }
        }
    }
}
