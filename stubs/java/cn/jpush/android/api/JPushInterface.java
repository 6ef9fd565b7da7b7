// Stand-in for JPush Android SDK: only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";

    /** Whether push delivery was stopped with stopPush (kept across restarts, as JPush does). */
    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    /** There is no push service to register with here. */
    public static void init(Context context) {
    }

    /** Keeps the alias the device is registered under ("" clears it); tags are not kept. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
