/*
 * Callback named onChecked that receives an int position.
 */
package com.taldeza.common.listener;

public interface OnSelectChangeListener {
    void onChecked(int position);
}
