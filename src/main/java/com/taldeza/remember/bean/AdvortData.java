/*
 * Serializable holder of id, img and url; no member assigns these fields, so they stay null unless
 * deserialization fills them.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class AdvortData implements Serializable {
    private String id;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
