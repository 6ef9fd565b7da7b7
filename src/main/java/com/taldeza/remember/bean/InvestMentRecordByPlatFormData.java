/*
 * Read-only Serializable per-company summary: id, name and logo plus invest_num, amount and
 * sum_gains. All are Strings, so counts and sums must be parsed before any arithmetic. Each stays
 * null unless deserialization fills it.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class InvestMentRecordByPlatFormData implements Serializable {
    private String company_id;
    private String company_name;
    private String company_logo;
    private String invest_num;
    private String amount;
    private String sum_gains;

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public String getInvest_num() {
        return invest_num;
    }

    public String getAmount() {
        return amount;
    }

    public String getSum_gains() {
        return sum_gains;
    }
}
