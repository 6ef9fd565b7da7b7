/*
 * Callback with no arguments, fired when a click is handled.
 */
package com.taldeza.common.listener;

public interface ClickCallback {
    void onClick();
}
