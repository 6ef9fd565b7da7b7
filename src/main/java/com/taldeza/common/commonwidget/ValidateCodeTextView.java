/*
 * A TextView for a verification-code control that runs a countdown on a Handler bound to the
 * thread that creates the view. toggleCountdown(START) posts a message one second later. Each
 * message lowers the count, shows it in gray and posts the next message, until the count reaches
 * 0. At 0 it shows a blue retry text and sets finished. validatePhone checks an EditText's trimmed
 * text against a pattern and shows an error on the field when the text is empty or does not match.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.taldeza.remember.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;

/**
 * 验证码 TextView
 * <ol>
 * <li>带有一个倒计时。</li>
 * </ol>
 */
public class ValidateCodeTextView extends TextView {

    /**
     * These carry the same values as Task.START and Task.END and can be passed to toggleCountdown.
     */
    public static final int TASK_START = 1;
    public static final int TASK_END = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ Task.START, Task.END })
    public @interface Task {
        int START = 1;
        int END = 2;
    }

    String countdownText;
    String buttonText;

    /**
     * Anchored at both ends, so find() succeeds only for exactly 11 digits starting with 1.
     */
    private String phonePattern = "^1\\d{10}$";//手机号正则表达式

    int countdown = 60;
    boolean finished;
    /**
     * The message code used to post and remove countdown ticks.
     */
    private int countdownMessageWhat = 999;

    public ValidateCodeTextView(Context context) {
        this(context, null);
    }

    public ValidateCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidateCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending tick so that none runs after the view has left the window.
        countdownHandler.removeMessages(countdownMessageWhat);
        super.onDetachedFromWindow();
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!finished) {
                // A first run starts at 60, so the first tick shows 59. After finishing at 0, the
                // next START finds 0 not > 0 and sets 59, so each full run shows 59 down to 01.
                // After END stops a run midway, the count stays where it was, and START continues
                // from the next lower value.
                countdown = countdown > 0 ? --countdown : 59;
                if (countdown == 0) {
                    // Once finished is set, later messages do nothing until the next START.
                    finished = true;
                    setTextColor(
                    ContextCompat.getColor(getContext(), R.color.blue_508)
                    );
                    setText("重新获取验证码");
                } else {
                    // Pads single digits, so 7 becomes "07".
                    countdownText = countdown < 10 ? "0" + countdown : countdown + "";
                    setTextColor(
                    ContextCompat.getColor(getContext(), R.color.gray_C7C)
                    );
                    setText("重新发送(" + countdownText + ")");
                    countdownHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000);
                }
            }
        }
    };

    public void toggleCountdown(@Task int task) {
        if (task == Task.START) {
            finished = false;
            // Removing pending ticks first means repeated START calls never leave two chains
            // ticking at once.
            countdownHandler.removeMessages(countdownMessageWhat);
            countdownHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000);
        } else {
            // Only stops the ticks. finished stays false and the text keeps its last value.
            countdownHandler.removeMessages(countdownMessageWhat);
        }
    }

    public boolean validatePhone(EditText phoneEdit) {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.requestFocus();
            phoneEdit.setError("请输入手机号");
            return false;
        }
        if (!matchesPhone(phone)) {
            phoneEdit.requestFocus();
            phoneEdit.setError("您输入的号码无效");
            return false;
        }
        return true;
    }

    private boolean matchesPhone(String phone) {
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(phonePattern);
        return pattern.matcher(phone).find();
    }

}
