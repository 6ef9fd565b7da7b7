/*
 * Reads and writes the signed-in user's fields as strings in one private SharedPreferences file,
 * through a single shared instance. Every accessor reopens the file through
 * BaseApplication.getAppContext, so none may be called before the application's onCreate. Missing
 * keys read as empty strings, and the login check and avatar address build on that.
 */
package com.taldeza.common.baseapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user, kept in the private preferences file "user_session".
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A missing key yields "" rather than null, which isLogin and getAvatarUrl test with
        // TextUtils.isEmpty.
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A stored token or a stored user id is each enough on its own to count as signed in.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) || !TextUtils.isEmpty(getUserId());
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    /**
     * The stored avatar address; after setPhotoTimestamp it carries the timestamp as parameter t,
     * so a reload fetches the new picture.
     */
    public String getAvatarUrl() {
        String url = get("avatarUrl");
        String timestamp = get("photoTimestamp");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(timestamp)) {
            return url;
        }
        // For example "a.png" with timestamp "7" gives "a.png?t=7", while "a.png?s=1" gives
        // "a.png?s=1&t=7".
        return url + (url.contains("?") ? "&" : "?") + "t=" + timestamp;
    }

    public void setAvatarUrl(String avatarUrl) {
        put("avatarUrl", avatarUrl);
    }

    public void setPhotoTimestamp(String timestamp) {
        put("photoTimestamp", timestamp);
    }

    public String getCookies() {
        return get("cookies");
    }

    public void setCookies(String cookies) {
        put("cookies", cookies);
    }

    public String getMobile() {
        return get("mobile");
    }

    public void setMobile(String mobile) {
        put("mobile", mobile);
    }

    /**
     * Forgets the signed-in user (used by AppApplication.Logout).
     */
    public void clear() {
        // Removes every key in the file, including cookies, mobile and the photo timestamp.
        prefs().edit().clear().apply();
    }
}
