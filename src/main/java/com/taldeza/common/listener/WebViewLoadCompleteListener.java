/*
 * Page events from ProgressWebView: a finished load, and a navigation with status code and target
 * URL.
 */
package com.taldeza.common.listener;

public interface WebViewLoadCompleteListener {
    void onLoadComplete();

    void onPageJump(int statCode, String jumpUrl);
}
