// Stand-in for orhanobut logger 1.x: only the members this app calls.
package com.orhanobut.logger;

public enum LogLevel {
    FULL,
    NONE
}
