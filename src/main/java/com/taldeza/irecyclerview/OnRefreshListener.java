/*
 * Callback with no arguments, fired when a refresh starts.
 */
package com.taldeza.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
