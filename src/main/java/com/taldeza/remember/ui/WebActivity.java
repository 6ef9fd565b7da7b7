/*
 * Shows the page named by the "path" extra in a ProgressWebView and gives page scripts a native
 * bridge for sharing, opening screens, passing login results back and leaving the web view. Every
 * load of the original url first wipes all cookies and then calls syncCookies, both at start and
 * on each reload. The load listener fills an empty title from the page and stops jumps to web
 * login addresses. A message-bus subscription under the activity's simple class name lets other
 * screens trigger that reload. The back key and the toolbar back icon both walk the web history
 * before finishing. Closing relaunches MainActivity when the activity stack no longer holds it.
 */
package com.taldeza.remember.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taldeza.common.base.BaseSwipeActivity;
import com.taldeza.common.basebean.Message;
import com.taldeza.common.baseapp.ActivityStack;
import com.taldeza.common.baseapp.UserSession;
import com.taldeza.common.commonwidget.ProgressWebView;
import com.taldeza.common.listener.WebViewLoadCompleteListener;
import com.taldeza.common.util.ActivityNavigator;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.app.AppConfig;
import com.taldeza.remember.ui.login.activity.ForgetPasswordActivity;
import com.taldeza.remember.ui.login.activity.LoginActivity;
import com.taldeza.remember.ui.login.activity.RegisterActivity;
import com.taldeza.remember.ui.main.activity.MainActivity;
import com.taldeza.remember.util.ShareHelper;
import com.taldeza.remember.widget.TitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseSwipeActivity {

    /**
     * Fully qualified class names that intentnoLoginActivity still opens while no user is signed
     * in; pathStr must match one exactly as a string.
     */
    private static final List<String> NO_LOGIN_SCREENS = Arrays.asList(LoginActivity.class.getName(),
            RegisterActivity.class.getName(), ForgetPasswordActivity.class.getName());

    private ProgressWebView webView;
    private String url;
    private String title;

    @Bind(R.id.toolbar)
    TitleBar mToolbar;
    /**
     * Empty map passed with every loadUrl(url, headers), so the page gets no extra request headers
     * unless entries are put here before a load.
     */
    HashMap<String, String> headers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        // The page address and the optional toolbar title both come from intent extras, "path" and
        // "webtitle".
        url = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("webtitle");
        webView = (ProgressWebView) findViewById(R.id.webView);
        headers = new HashMap<>();
        // Cookies are cleared before syncCookies, so the page starts with only the cookies that
        // syncCookies sets for url; the reload handler repeats the same three steps in the same
        // order.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        webView.syncCookies(mContext, url);
        webView.loadUrl(url, headers);
        webView.setWebViewLoadCompleteListener(new WebViewLoadCompleteListener() {
            @Override
            public void onLoadComplete() {
                // The page's own title is used only when no "webtitle" extra was given, so an
                // explicit title is never overwritten.
                if (TextUtils.isEmpty(title) && mToolbar != null)
                    mToolbar.setTitle(webView.getTitle());
            }

            @Override
            public void onPageJump(int statCode, String jumpUrl) {
                try {
                    // Intercept jumps to the web login page and handle login natively
                    if (webView != null && !TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("mod=login_ty") && !jumpUrl.equals(AppConfig.LOGIN_URL)) {
                        webView.stopLoading();
                        if (UserSession.getInstance().isLogin()) {
                            // A signed-in user gets a what=1 message to "MainFragment" subscribers
                            // instead of the login screen, and the stopped page stays where it
                            // was.
                            mRxManager.post("MainFragment", new Message().setWhat(1));
                        } else {
                            ActivityNavigator.launch(mContext, LoginActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The tag is "WebActivity" for this class; a what=1 message reloads the url from the
        // intent with fresh cookies, not the page currently shown, and other what values are
        // ignored.
        mRxManager.on(getClass().getSimpleName(), new Action1() {
            @Override
            public void call(Object o) {
                onMessage((Message) o);
            }

            public void onMessage(Message object) {
                try {
                    if (object.getWhat() == 1) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.removeAllCookie();
                        webView.syncCookies(mContext, url);
                        webView.loadUrl(url, headers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // One bridge class is exposed under three JavaScript names, so page code calling any of
        // them reaches the same methods; JsBridge keeps no state of its own.
        webView.addJavascriptInterface(new JsBridge(), "JSInterface");
        webView.addJavascriptInterface(new JsBridge(), "BillJSInterface");
        webView.addJavascriptInterface(new JsBridge(), "JumpLiCai");

        // Starts with an empty title when no extra was given; onLoadComplete fills it in later.
        mToolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        mToolbar.setLeftIcon(R.drawable.have_color_back);
        setStatusBarColor(R.color.color_4e);
        // Behaves the same as the back key in onKeyDown: go back one web history entry, or close
        // when there is none.
        mToolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * No views are routed here; the toolbar uses its own listener.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Methods called from page JavaScript. WebView runs them off the main thread, so each method
     * that touches views moves that work to the main thread first.
     */
    public class JsBridge {


        /**
         * js调用本地分享功能
         */
        @JavascriptInterface
        public void payResult(String params) {
            try {
                // Missing keys give null strings; malformed JSON throws, and the catch below
                // prints it and shares nothing.
                JSONObject jsonObject = JSON.parseObject(params);
                final String url = jsonObject.getString("url");
                final String title = jsonObject.getString("title");
                final String desc = jsonObject.getString("desc");
                // Share UI must run on the main thread, while this call arrives on the WebView's
                // bridge thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareHelper.getInstance().shareWithWebView(mContext,title,desc,url,webView);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到指定界面的接口
         */
        @JavascriptInterface
        public void intentActivity(String pathStr) {
            try {
                // A signed-out user always gets the login screen, whatever pathStr says. When
                // signed in, pathStr must be a fully qualified class name; an unknown name throws
                // ClassNotFoundException, which is caught and printed.
                if (!UserSession.getInstance().isLogin()) {
                    ActivityNavigator.launch(mContext, LoginActivity.class);
                } else {
                    Class cls = Class.forName(pathStr);
                    ActivityNavigator.launch(mContext, cls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转到指定界面的接口: signed out, only the sign-in screens may be opened
         */
        @JavascriptInterface
        public void intentnoLoginActivity(String pathStr) {
            try {
                // Example: signed out with pathStr equal to RegisterActivity's full name, the
                // screen opens; any other name does nothing.
                if (UserSession.getInstance().isLogin() || NO_LOGIN_SCREENS.contains(pathStr)) {
                    Class cls = Class.forName(pathStr);
                    ActivityNavigator.launch(mContext, cls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void intentInToLiCai(String url) {
            // If that package is installed, the fixed VIEW URI is opened and the url argument is
            // ignored. Otherwise a non-empty url loads in this web view, and an empty one does
            // nothing.
            if (AppUtils.isInstalled("com.example.manage")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("open://finance.example?className=MainActivity&tabIndex=1"));
                mContext.startActivity(intent);
            } else if (!TextUtils.isEmpty(url)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
            }
        }

        /**
         * 投友圈网页登录结果: Base64 of {tytoken, cookie, userdata}, handed to LoginActivity
         */
        @JavascriptInterface
        public void tyqLoginResult(final String base64Json) {
            // Posting and finish() run on the UI thread. The Base64 string goes unchanged to
            // "LoginActivity" subscribers as a what=2 message, and then this screen closes.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    mRxManager.post("LoginActivity", new Message().setWhat(2).setObj(base64Json));
                    finish();
                }
            });
        }

        /**
         * js调用本地分享功能
         */
        @JavascriptInterface
        public void resultWxShareInfo(String params) {
            // The page sends the same title, desc and url as to payResult, which shares them.
            payResult(params);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (true), either to go back in history or to finish; other
        // keys keep the default handling.
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        try {
            // With true, clearCache also deletes the disk cache files, not only the in-memory
            // cache.
            if (webView != null)
                webView.clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Return to the main screen if it is no longer running
        if (ActivityStack.getInstance().findActivity(MainActivity.class) == null) {
            ActivityNavigator.launch(mContext, MainActivity.class);
        }
        // The MainActivity check and launch happen before the base class teardown.
        super.onDestroy();
    }
}
