package com.taldeza.remember.callback;

/**
 * Callback that receives the index of the page just selected.
 */
public interface PageListener {
    void onPageSelected(int position);
}
