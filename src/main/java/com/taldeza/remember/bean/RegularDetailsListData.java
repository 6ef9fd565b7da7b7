/*
 * Read-only Serializable row of seven String fields, including status, phase, end_time,
 * amount_gain, gain and rewards. Nothing is parsed here, so amounts and end_time reach callers as
 * raw strings, and each is null unless deserialization fills it.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class RegularDetailsListData implements Serializable {
    private String id;
    private String status;
    private String phase;
    private String end_time;
    private String amount_gain;
    private String gain;
    private String rewards;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getPhase() {
        return phase;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getAmount_gain() {
        return amount_gain;
    }

    public String getGain() {
        return gain;
    }

    public String getRewards() {
        return rewards;
    }
}
