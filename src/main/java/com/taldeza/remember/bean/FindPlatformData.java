/*
 * Mutable Serializable record with a getter and a setter for each of its six String fields, so
 * code outside can fill or change it after creation. AppConfig.platforms keeps a shared static
 * list of these. No setter checks its argument, so null or empty values, sortLetters included, are
 * stored exactly as given.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class FindPlatformData implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String pyname;
    private String szmname;
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPyname() {
        return pyname;
    }

    public void setPyname(String pyname) {
        this.pyname = pyname;
    }

    public String getSzmname() {
        return szmname;
    }

    public void setSzmname(String szmname) {
        this.szmname = szmname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
