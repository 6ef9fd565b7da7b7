/*
 * Read-only Serializable record with nine String fields and three double totals. No member assigns
 * any field, so the strings read null and the doubles 0.0 unless deserialization fills them. A
 * String amount such as amount_gain must be parsed by the caller, while the totals already arrive
 * as numbers.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class CalenderDetailData implements Serializable {
    private String id;
    private String invest_id;
    private String company_name;
    private String title;
    private String phase;
    private String status;
    private String end_time;
    private String amount_gain;
    private String gain;
    /**
     * These three totals are primitives, so a missing value reads as 0.0 rather than null.
     */
    private double sum_amount;
    private double sum_profit;
    private double all_amount;

    public String getId() {
        return id;
    }

    public String getInvest_id() {
        return invest_id;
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

    public String getStatus() {
        return status;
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

    public double getSum_amount() {
        return sum_amount;
    }

    public double getSum_profit() {
        return sum_profit;
    }

    public double getAll_amount() {
        return all_amount;
    }
}
