// Stand-in for orhanobut logger 1.x: only the members this app calls.
package com.orhanobut.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Formats message with args (String.format when args are given) and writes it to android.util.Log
 * under the tag given to init, unless the log level is NONE.
 */
public final class Logger {
    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    private static Settings settings = new Settings(DEFAULT_TAG);

    private Logger() {
    }

    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    public static Settings init(String tag) {
        settings = new Settings(tag);
        return settings;
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    /** Logs json indented by 2 at debug level. */
    public static void json(String json) {
        String text = json;
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            e(e, "Invalid Json");
            return;
        }
        d(text);
    }

    /**
     * Logs the text unchanged; the library's xml() indents it first.
     */
    public static void xml(String xml) {
        d(xml);
    }

    /**
     * Writes one plain Log.println call; logger 1.x instead draws a bordered box with thread and
     * caller lines and splits long text into chunks.
     */
    private static void log(int priority, Throwable throwable, String message, Object... args) {
        if (settings.logLevel == LogLevel.NONE) {
            return;
        }
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, settings.tag, text == null ? "null" : text);
    }
}
