// Stand-in for orhanobut logger 1.x: only the members this app calls.
package com.orhanobut.logger;

public final class Settings {
    int methodCount = 2;
    boolean showThreadInfo = true;
    int methodOffset = 0;
    LogLevel logLevel = LogLevel.FULL;
    String tag;

    Settings(String tag) {
        this.tag = tag;
    }

    public Settings hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public Settings methodCount(int methodCount) {
        // Stored unchecked here; logger 1.x turns a negative count into 0.
        this.methodCount = methodCount;
        return this;
    }

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Settings methodOffset(int offset) {
        this.methodOffset = offset;
        return this;
    }
}
