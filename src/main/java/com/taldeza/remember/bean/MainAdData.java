/*
 * Read-only Serializable holder of five String fields, is_day and flag among them, with no parsing
 * done here. Each stays null unless deserialization fills it.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class MainAdData implements Serializable {
    private String id;
    private String is_day;
    private String flag;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public String getIs_day() {
        return is_day;
    }

    public String getFlag() {
        return flag;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
