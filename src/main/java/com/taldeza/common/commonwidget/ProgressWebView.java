/*
 * Hosts web pages in a WebView with JavaScript and DOM storage turned on, and copies the logged-in
 * session's cookies into the shared CookieManager. The constructor installs a WebViewClient that
 * reads the single listener field on each event, so setWebViewLoadCompleteListener can be called
 * before or after loading starts; with no listener both events are dropped. Call syncCookies
 * before loadUrl for the same URL so the first request already carries the cookies.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.listener.WebViewLoadCompleteListener;

/**
 * WebView with JavaScript on that reports finished pages and page jumps to a
 * WebViewLoadCompleteListener.
 */
public class ProgressWebView extends WebView {
    /**
     * Read at event time rather than captured, so replacing or clearing it takes effect from the
     * next callback.
     */
    private WebViewLoadCompleteListener loadCompleteListener;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // No HTTP status is known for a navigation, so statCode is 0.
                if (loadCompleteListener != null) {
                    loadCompleteListener.onPageJump(0, url);
                }
                // Returning false lets the WebView load url itself; the listener only observes the
                // jump and cannot cancel it.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadCompleteListener != null) {
                    loadCompleteListener.onLoadComplete();
                }
            }
        });
    }

    public void setWebViewLoadCompleteListener(WebViewLoadCompleteListener listener) {
        loadCompleteListener = listener;
    }

    /**
     * Hands the session cookies (UserSession: a JSON array of {cookieName, cookieValue}) to the
     * WebView's CookieManager for url.
     */
    public void syncCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies = UserSession.getInstance().getCookies();
        // An empty session or URL skips the copying, but the store is still flushed below.
        if (!TextUtils.isEmpty(cookies) && !TextUtils.isEmpty(url)) {
            JSONArray array = JSON.parseArray(cookies);
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Each entry becomes one name=value cookie for url, e.g. {cookieName: "sid",
                // cookieValue: "42"} gives "sid=42"; no domain, path or expiry is added, so it
                // lives as a session cookie.
                cookieManager.setCookie(url, item.getString("cookieName") + "=" + item.getString("cookieValue"));
            }
        }
        // From Lollipop the CookieManager persists through flush(); older releases need the
        // CookieSyncManager singleton created and synced instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
