/*
 * Static key-value storage over the app's default SharedPreferences, fetched lazily from
 * BaseApplication.getAppContext() and cached in one static field. Every put and get initialises
 * the field when it is still null, so callers need not call initPreferences first, but the
 * application context must already exist. Writes use apply(), which updates memory at once and
 * persists to disk asynchronously. Getters return a fixed default for missing keys: 0, false or
 * the empty string.
 */
package com.taldeza.common.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taldeza.common.baseapp.BaseApplication;

public class PreferenceUtils {

    /**
     * Set on first use and then reused for the rest of the process.
     */
    private static SharedPreferences preferences;

    // 初始化默认的SharedPreferences
    public static void initPreferences() {
        if (null == preferences) {
            preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
        }
    }

    /**
     * 存储int类型数据
     */
    public static void putInt2(String key, int value) {
        if (null == preferences) {
            initPreferences();
        }
        // apply() returns before the disk write finishes, but a getInt right after already sees
        // the new value because the in-memory map is updated immediately.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 获取Key对应int类型数据
     */
    public static int getInt(String key) {
        if (null == preferences) {
            initPreferences();
        }
        // Returns 0 both for a stored 0 and for a missing key; reading a key that was stored with
        // another type throws ClassCastException.
        return preferences.getInt(key, 0);
    }


    /**
     * 存储long类型数据
     */
    public static void putLong2(String key, long value) {
        if (null == preferences) {
            initPreferences();
        }
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 获取Key对应long类型数据
     */
    public static long getLong(String key) {
        if (null == preferences) {
            initPreferences();
        }
        return preferences.getLong(key, 0);
    }

    public static void putFloat2(String key, float value) {
        if (null == preferences) {
            initPreferences();
        }
        preferences.edit().putFloat(key, value).apply();
    }

    public static Float getFloat(String key) {
        if (null == preferences) {
            initPreferences();
        }
        // The primitive float is boxed to Float; a missing key gives 0.0.
        return preferences.getFloat(key, 0);
    }

    /**
     * 存储Boolean类型数据
     */
    public static void putBoolean2(String key, boolean value) {
        if (null == preferences) {
            initPreferences();
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取该Key对应Boolean类型数据
     */
    public static Boolean getBoolean(String key) {
        if (null == preferences) {
            initPreferences();
        }
        return preferences.getBoolean(key, false);
    }

    /**
     * 存储String类型数据
     */
    public static void putString2(String key, String value) {
        if (null == preferences) {
            initPreferences();
        }
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 获取该Key对应String类型数据
     */
    public static String getString(String key) {
        if (null == preferences) {
            initPreferences();
        }
        // A missing key gives the empty string rather than null; getStringWithDefault lets the
        // caller choose another default.
        return preferences.getString(key, "");
    }

    /**
     * 获取该Key对应String类型数据
     */
    public static String getStringWithDefault(String key, String defaultValue) {
        if (null == preferences) {
            initPreferences();
        }
        return preferences.getString(key, defaultValue);
    }

    /**
     * 清空Preferences
     */
    @SuppressLint("CommitPrefEdits")
    public static void clearPreferences() {
        if (null == preferences) {
            initPreferences();
        }

        // clear() removes every key in the default preferences file, including keys written by any
        // other code that uses the same file.
        preferences.edit().clear().apply();
    }
}
