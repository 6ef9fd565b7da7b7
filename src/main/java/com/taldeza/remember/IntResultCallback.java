/*
 * Single-method callback that hands its caller one int result.
 */
package com.taldeza.remember;

public interface IntResultCallback {
        void onResult(int result);
    }
