package com.taldeza.remember.util;

public interface DateSelectListener {
    /**
     * Receives the picked date as yyyy-MM-dd.
     */
    void onDateSelected(String date);
}
