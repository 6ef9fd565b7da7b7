/* Stand-in for Umeng share (com.umeng.socialize): only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Third-party sign-in. The platform's client app on this device is the account given to installClient
 * (keys as the real SDK names them: openid, unionid, name, gender, iconurl, province, city, country).
 * doOauthVerify asks that client for an access token; getPlatformInfo then reads the account's profile.
 * Results arrive later on the main thread, as they do when the client app hands back.
 */
public class UMShareAPI {
    private static final Map<SHARE_MEDIA, Map<String, String>> CLIENTS = new HashMap<>();
    private static final Map<SHARE_MEDIA, String> TOKENS = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** Installs the platform's client app, signed in to the given account (null: no client). */
    public static void installClient(SHARE_MEDIA platform, Map<String, String> account) {
        TOKENS.remove(platform);
        if (account == null) {
            CLIENTS.remove(platform);
        } else {
            CLIENTS.put(platform, new HashMap<>(account));
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> account = CLIENTS.get(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE, new Throwable("没有安装应用"));
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                TOKENS.put(platform, token);
                Map<String, String> data = new HashMap<>();
                data.put("openid", account.get("openid"));
                data.put("unionid", account.get("unionid"));
                data.put("uid", account.get("openid"));
                data.put("access_token", token);
                listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data);
            }
        });
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> account = CLIENTS.get(platform);
        final String token = TOKENS.get(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null || token == null) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("未授权"));
                    return;
                }
                Map<String, String> data = new HashMap<>(account);
                data.put("uid", account.get("openid"));
                data.put("access_token", token);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void release() {
    }
}
