/*
 * Mutable Serializable id/pname pair; both setters store their argument unchecked, so null is
 * accepted.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class PlatAccountData implements Serializable {
    private String id;
    private String pname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
