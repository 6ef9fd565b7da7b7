package com.taldeza.remember.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taldeza.remember.widget.LockPatternView;

import java.util.List;

/**
 * Keeps the gesture pattern in private preferences as its cell numbers (row * 3 + column), e.g.
 * an L shape down the left column and along the bottom is "03678".
 */
public class LockPasswordHelper {
    private static final String PREFS_NAME = "lock_pattern";
    private static final String KEY_PATTERN = "pattern";
    private final SharedPreferences prefs;

    public LockPasswordHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void savePattern(List<LockPatternView.Cell> pattern) {
        prefs.edit().putString(KEY_PATTERN, patternToString(pattern)).apply();
    }

    public boolean hasSavedPattern() {
        return !TextUtils.isEmpty(prefs.getString(KEY_PATTERN, ""));
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        return hasSavedPattern() && prefs.getString(KEY_PATTERN, "").equals(patternToString(pattern));
    }

    public void clearSavedPattern() {
        prefs.edit().remove(KEY_PATTERN).apply();
    }

    /**
     * The gesture lock is on while a pattern is saved.
     */
    public boolean isLockOn() {
        return hasSavedPattern();
    }

    private static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder result = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            result.append(cell.getRow() * 3 + cell.getColumn());
        }
        return result.toString();
    }
}
