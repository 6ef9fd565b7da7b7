/*
 * Lets a click through to onSingleClick only when more than MIN_CLICK_INTERVAL ms have passed
 * since the last accepted click. Rejected clicks leave lastClickTime unchanged.
 */
package com.taldeza.common.commonwidget;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖点击监听：与上次响应的间隔超过 MIN_CLICK_INTERVAL 毫秒才响应点击
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    public static final int MIN_CLICK_INTERVAL = 1000;

    @Override
    public void onClick(View v) {
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        // Strictly greater, so a click exactly 1000 ms after the last accepted one is dropped; the
        // initial 0 lets the first click through.
        if (currentTimestamp - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTimestamp;
            onSingleClick(v);
        }
    }
    protected abstract void onSingleClick(View v);
}
