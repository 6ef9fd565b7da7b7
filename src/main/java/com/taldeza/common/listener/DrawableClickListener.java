/*
 * Callback with no arguments, declared as a single onClick method.
 */
package com.taldeza.common.listener;

public interface DrawableClickListener {
    void onClick();
}
