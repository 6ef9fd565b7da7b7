package com.taldeza.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Disables a "send code" TextView and shows the seconds left in format (e.g. "%s秒后重试"); at the
 * end the original text comes back and the view is enabled again.
 */
public class CountdownTimer {
    private final TextView textView;
    private final String format;
    private final int seconds;

    public CountdownTimer(TextView textView, String format, int seconds) {
        this.textView = textView;
        this.format = format;
        this.seconds = seconds;
    }

    public void start() {
        final CharSequence originalText = textView.getText();
        textView.setEnabled(false);
        textView.setText(String.format(format, seconds));
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(String.format(format, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                textView.setText(originalText);
                textView.setEnabled(true);
            }
        }.start();
    }
}
