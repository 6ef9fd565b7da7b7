/*
 * Wraps the orhanobut Logger behind a static DEBUG flag. setDebug stores the flag and configures
 * Logger, and every logging method does nothing unless DEBUG is true. Until setDebug(true) is
 * called nothing is logged. DEBUG is a public mutable field, so assigning it directly skips the
 * Logger configuration.
 */
package com.taldeza.common.util;

import com.orhanobut.logger.LogLevel;

/**
 * Logger日志工具
 * <p>
 * 只有在DEBUG为true时才输出日志，开发环境和生产环境使用不同的初始化设置。
 */

public class LogUtils {
    public static boolean DEBUG = false;

    /**
     * 设置是否应该输出debug日志
     */
    public static void setDebug(boolean isDebugMode) {
        DEBUG = isDebugMode;
        if (DEBUG) {

            /**
             * 开发环境中的初始化，设置log-tag与策略
             */
            com.orhanobut.logger.Logger.init("logger")
                    .methodCount(2)
                    .logLevel(LogLevel.FULL)
                    .methodOffset(0);

        } else {
            /**
             * 生产环境中的初始化，日志级别为NONE
             */
            com.orhanobut.logger.Logger.init()
                    .methodCount(3)
                    .hideThreadInfo()
                    .logLevel(LogLevel.NONE)
                    .methodOffset(2);

        }
    }

    public static void logWithArg(String tag, String msg) {
        // tag is used as the format string and msg as its single format argument.
        if (DEBUG) com.orhanobut.logger.Logger.d(tag, new Object[]{msg});
    }

    public static void log(String msg) {
        // An empty argument array is passed, so msg itself serves as the format string.
        if (DEBUG) com.orhanobut.logger.Logger.d(msg, new Object[0]);
    }

    public static void logException(Throwable tr, String msg, Object... args) {
        // tr is logged together with the message formatted from msg and args.
        if (DEBUG) com.orhanobut.logger.Logger.e(tr, msg, args);
    }

    public static void logInfo(String msg, Object... args) {
        if (DEBUG) com.orhanobut.logger.Logger.e(msg, args);
    }

    public static void logWarning(String msg, Object... args) {
        if (DEBUG) com.orhanobut.logger.Logger.i(msg, args);
    }

    public static void logError(String msg, Object... args) {
        if (DEBUG) com.orhanobut.logger.Logger.v(msg, args);
    }

    public static void logDebug(String msg, Object... args) {
        if (DEBUG) com.orhanobut.logger.Logger.d(msg, args);
    }

    public static void logWtf(String msg, Object... args) {
        if (DEBUG) com.orhanobut.logger.Logger.wtf(msg, args);
    }

    public static void logWarningMessage(String s) {
        if (DEBUG) com.orhanobut.logger.Logger.json(s);
    }

    public static void logErrorMessage(String message) {
        if (DEBUG) com.orhanobut.logger.Logger.xml(message);
    }
}
