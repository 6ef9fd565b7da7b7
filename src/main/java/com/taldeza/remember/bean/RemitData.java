/*
 * Serializable row of read-only fields plus one public mutable flag. amount_gain, gain and rewards
 * are doubles and end_time is a long, so absent values read 0 rather than null. The identifying
 * fields are Strings.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class RemitData implements Serializable {
    /**
     * The only writable field. It has no getter or setter, so callers read and set it directly,
     * and it starts as false.
     */
    public boolean isCheck;

    private String id;
    private String invest_id;
    private String company_logo;
    private String company_name;
    private String title;
    private String phase;
    private double amount_gain;
    private double gain;
    private double rewards;
    private long end_time;

    public String getId() {
        return id;
    }

    public String getInvest_id() {
        return invest_id;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTitle() {
        return title;
    }

    public String getPhase() {
        return phase;
    }

    public double getAmount_gain() {
        return amount_gain;
    }

    public double getGain() {
        return gain;
    }

    public double getRewards() {
        return rewards;
    }

    public long getEnd_time() {
        return end_time;
    }
}
