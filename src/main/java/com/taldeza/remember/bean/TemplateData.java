/*
 * Read-only Serializable record of 22 String fields covering company, amount, rate, dates, payment
 * way, period, reward settings, fee, pname and logo. Every value, numeric or not, is kept as a
 * String, so callers must parse amount, rate or period themselves. No member assigns any field, so
 * each reads null unless deserialization fills it.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class TemplateData implements Serializable {
    private String id;
    private String company_id;
    private String company_title;
    private String title;
    private String amount;
    private String rate;
    private String begin_date;
    private String invest_date;
    private String remark;
    private String pay_way_title;
    private String reply_day;
    /**
     * pay_way is stored separately from pay_way_title, and nothing here checks that the two agree.
     */
    private String pay_way;
    private String period_type;
    /**
     * period is kept apart from period_type, so code that reads period alone loses whatever
     * period_type adds.
     */
    private String period;
    private String cash_reward;
    private String reward_amount;
    private String reward_way;
    private String reward_deduction;
    private String rate_fee;
    private String pname;
    /**
     * pname_id and pname are stored independently; nothing in this class checks that one matches
     * the other.
     */
    private String pname_id;
    private String logo;

    public String getId() {
        return id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_title() {
        return company_title;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getRate() {
        return rate;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getInvest_date() {
        return invest_date;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_way_title() {
        return pay_way_title;
    }

    public String getReply_day() {
        return reply_day;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public String getPeriod() {
        return period;
    }

    public String getCash_reward() {
        return cash_reward;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public String getReward_way() {
        return reward_way;
    }

    public String getReward_deduction() {
        return reward_deduction;
    }

    public String getRate_fee() {
        return rate_fee;
    }

    public String getPname() {
        return pname;
    }

    public String getPname_id() {
        return pname_id;
    }

    public String getLogo() {
        return logo;
    }
}
