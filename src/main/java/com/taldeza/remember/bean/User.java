/*
 * Serializable holder for a user's account values: ids, tokens, a bind flag and key, and user data
 * kept as string maps (old, new and a list of maps). Only uid, username and login_token have
 * setters, so the other fields can only be read through this class and keep their defaults (null,
 * or 0 for bind) unless filled some other way.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class User implements Serializable {
    private String uid;
    private String username;
    private String login_token;
    private String token;
    private String action;
    private int bind;
    private String bindkey;
    private Map<String, String> old_user_data;
    private Map<String, String> new_user_data;
    private List<Map<String, String>> user_data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getToken() {
        return token;
    }

    public String getAction() {
        return action;
    }

    public int getBind() {
        return bind;
    }

    public String getBindkey() {
        return bindkey;
    }

    public Map<String, String> getOld_user_data() {
        return old_user_data;
    }

    public Map<String, String> getNew_user_data() {
        return new_user_data;
    }

    public List<Map<String, String>> getUser_data() {
        return user_data;
    }
}
