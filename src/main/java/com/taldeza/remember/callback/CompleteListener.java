package com.taldeza.remember.callback;

/**
 * Callback with no arguments, invoked once some work has completed.
 */
public interface CompleteListener {
    void onComplete();
}
