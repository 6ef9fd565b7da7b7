/*
 * Read-only Serializable holder of five String fields, including company_id, show_name and
 * last_rate. No member sets them, so each reads null unless it is filled from outside the class.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class AliveProductData implements Serializable {
    private String id;
    private String company_id;
    private String show_name;
    private String last_rate;
    private String logo;

    public String getId() {
        return id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getLast_rate() {
        return last_rate;
    }

    public String getLogo() {
        return logo;
    }
}
