/*
 * Serializable holder for calendar figures: per-day ListBean entries in list, CalenderDetailData
 * rows in detail_list, and summary amounts and a count. Every field is reached only through its
 * own getter and setter, and no value is derived from another or checked here.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class CalenderData implements Serializable {
    private double amount;
    private double rewards;
    /**
     * Both lists start as null and are not created here, so a caller must set them or check for
     * null before iterating.
     */
    private List<ListBean> list;

    /**
     * The count is kept as a String rather than a number, so any arithmetic on it needs parsing
     * first.
     */
    private String num;//总笔数
    private double sumAmount;
    private double sumProfit;
    private double sumGains;
    private List<CalenderDetailData> detail_list;

    public List<CalenderDetailData> getDetail_list() {
        return detail_list;
    }

    public void setDetail_list(List<CalenderDetailData> detail_list) {
        this.detail_list = detail_list;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getRewards() {
        return rewards;
    }

    public void setRewards(double rewards) {
        this.rewards = rewards;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }

    public double getSumProfit() {
        return sumProfit;
    }

    public void setSumProfit(double sumProfit) {
        this.sumProfit = sumProfit;
    }

    public double getSumGains() {
        return sumGains;
    }

    public void setSumGains(double sumGains) {
        this.sumGains = sumGains;
    }

    public static class ListBean implements Serializable {
        /**
         * day is a boxed Long and may be null. Assigning getDay() to a primitive long unboxes it
         * and throws NullPointerException when it was never set. daynum and amount default to 0
         * instead.
         */
        private Long day;
        private int daynum;
        private double amount;

        public Long getDay() {
            return day;
        }

        public void setDay(Long day) {
            this.day = day;
        }

        public int getDaynum() {
            return daynum;
        }

        public void setDaynum(int daynum) {
            this.daynum = daynum;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

    }

}
