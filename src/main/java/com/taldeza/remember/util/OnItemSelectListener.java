package com.taldeza.remember.util;

/**
 * Callback that receives the chosen item's index and its text.
 */
public interface OnItemSelectListener {
    void onItemSelected(int index, String text);
}
