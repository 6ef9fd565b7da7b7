/*
 * Callback that receives the int position whose checked state changed.
 */
package com.taldeza.common.listener;

public interface OnCheckedChangeListener {
    void onCheckedChanged(int position);
}
