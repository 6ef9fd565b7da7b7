/*
 * Callback that receives the index of a selected page.
 */
package com.taldeza.remember.util;

public interface IndexCallback {
    void onIndexSelected(final int page);
}
