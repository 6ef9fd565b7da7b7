/*
 * Keeps app settings in one private SharedPreferences file, opened lazily into a static field and
 * shared by every typed save and read method. Each method calls initPrefs itself when the field is
 * null, so no call order is needed, though BaseApplication.getAppContext must already return a
 * context. Saves use apply and return before the write reaches disk.
 */
package com.taldeza.remember.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.taldeza.common.baseapp.BaseApplication;

public class PreferenceHelper {
    /**
     * Null until the first call to any method; afterwards every method reuses this one instance.
     */
    private static SharedPreferences prefs=null;


    /**
     * 初始化
     */
    public static void initPrefs() {
        if (prefs == null)
            prefs = BaseApplication.getAppContext().getSharedPreferences("JIBEI_APP_config",
                    Context.MODE_PRIVATE);
    }


    public static void saveInt(String key, int value) {
        if (prefs == null) {
            initPrefs();
        }
        // Reading a key back with a getter of a different type than it was saved with throws
        // ClassCastException.
        prefs.edit().putInt(key, value).apply();
    }

    public static int readInt(String key) {
        if (prefs == null) {
            initPrefs();
        }
        // Absent keys read as 0 here and in readLong and readFloat, and as false in readBoolean.
        return prefs.getInt(key, 0);
    }



    public static void saveLong(String key, long value) {
        if (prefs == null) {
            initPrefs();
        }
        prefs.edit().putLong(key, value).apply();
    }

    public static long readLong(String key) {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getLong(key, 0);
    }

    public static void saveFloat(String key, float value) {
        if (prefs == null) {
            initPrefs();
        }
        prefs.edit().putFloat(key, value).apply();
    }

    public static Float readFloat(String key) {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getFloat(key, 0);
    }

    public static void saveBoolean(String key, boolean value) {
        if (prefs == null) {
            initPrefs();
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    public static Boolean readBoolean(String key) {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * Lets the caller choose the value returned when the key is absent.
     */
    public static Boolean readBooleanOr(String key,boolean dValue) {
        if (prefs == null) {
            initPrefs();
        }
        return prefs.getBoolean(key, dValue);
    }


    public static void saveString(String _key, String _value) {
        if (prefs == null) {
            initPrefs();
        }
        prefs.edit().putString(_key, _value).apply();
    }



    public static String readString(String _key) {
        if (prefs == null) {
            initPrefs();
        }

        return prefs.getString(_key, "");
    }

    @SuppressLint("CommitPrefEdits")
    public static void clearAll(){
        if (prefs == null) {
            initPrefs();
        }

        // Removes every key stored in the file.
        prefs.edit().clear().apply();
    }

}
