/*
 * Holds summary figures about one company for Java serialization. Each total, rate, count and flag
 * is set individually and read back unchanged, and nothing is computed between them. Unset doubles
 * read 0.0 and unset Strings read null.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * 头部实体
 */

public class PlatformHeaderData implements Serializable {

    /**
     * Every field is part of the Java serialized form, and no serialVersionUID is declared.
     * Renaming or retyping any field makes instances serialized before the change unreadable.
     */
    private String company_name;
    private double amount;
    private double true_rate;
    /**
     * invest_num and last_date are text while the other figures are doubles, so a count or date
     * here is returned exactly as set, with no parsing or formatting.
     */
    private String invest_num;
    private String last_date;
    /**
     * The double totals from overBadAmount through allAmount are independent: allAmount is not
     * kept as a sum of the others, so each setter needs its own value.
     */
    private double overBadAmount;
    private double allIncome;
    private double waitGains;
    private double waitRewards;
    private double allRewards;
    private double allAmount;
    /**
     * isExistAlive is a String rather than a boolean, so its getter yields null, not false, when
     * it was never set.
     */
    private String isExistAlive;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getTrue_rate() {
        return true_rate;
    }

    public void setTrue_rate(double true_rate) {
        this.true_rate = true_rate;
    }

    public String getInvest_num() {
        return invest_num;
    }

    public void setInvest_num(String invest_num) {
        this.invest_num = invest_num;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public double getOverBadAmount() {
        return overBadAmount;
    }

    public void setOverBadAmount(double overBadAmount) {
        this.overBadAmount = overBadAmount;
    }

    public double getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(double allIncome) {
        this.allIncome = allIncome;
    }

    public double getWaitGains() {
        return waitGains;
    }

    public void setWaitGains(double waitGains) {
        this.waitGains = waitGains;
    }

    public double getWaitRewards() {
        return waitRewards;
    }

    public void setWaitRewards(double waitRewards) {
        this.waitRewards = waitRewards;
    }

    public double getAllRewards() {
        return allRewards;
    }

    public void setAllRewards(double allRewards) {
        this.allRewards = allRewards;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(double allAmount) {
        this.allAmount = allAmount;
    }

    public String getIsExistAlive() {
        return isExistAlive;
    }

    public void setIsExistAlive(String isExistAlive) {
        this.isExistAlive = isExistAlive;
    }
}
