package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * Serializable pair of a mobile number and a nickname, both readable only.
 */
public class UserData implements Serializable {
    private String mobile;
    private String nickname;

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }
}
