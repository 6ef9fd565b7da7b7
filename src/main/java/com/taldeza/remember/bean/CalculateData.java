/*
 * Holds the inputs and results of one investment calculation as a serializable bean: amounts, rate
 * and term, return totals, and a list of HistoryData rows, one per returned term. Nothing here
 * computes or checks a value, so each field keeps whatever its setter last stored, and callers
 * read it back through the matching getter. No serialVersionUID is declared, so Java serialization
 * derives one from the class shape. Adding, removing or renaming members therefore makes instances
 * serialized earlier fail to read back.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class CalculateData implements Serializable {
    /**
     * Numeric values are mixed in type. invest_money, managerCash, rateMoney, cashBack, putReward
     * and boundsDeduction are double and read as 0.0 until set. rate, term and allRateMoney are
     * String and read as null, so callers must parse them before any arithmetic.
     */
    private double invest_money;
    private String rate;
    private double managerCash;
    private double rateMoney;
    private String qiXiTime;
    private String term;
    private String allRateMoney;//收回累计本息
    private String back_style;
    private double cashBack;//返现合计
    private double putReward;//单笔投资返现统计
    private double boundsDeduction;
    /**
     * This stays null until setHistoryDatas runs. The setter stores the caller's list reference
     * itself, so later changes made through that list also show up through getHistoryDatas.
     */
    private List<HistoryData> historyDatas;
    private String rewardPutStyle;

    public void setManagerCash(double managerCash) {
        this.managerCash = managerCash;
    }

    public double getCashBack() {
        return cashBack;
    }

    public String getAllRateMoney() {
        return allRateMoney;
    }

    public void setAllRateMoney(String allRateMoney) {
        this.allRateMoney = allRateMoney;
    }

    public void setCashBack(double cashBack) {
        this.cashBack = cashBack;
    }

    public double getPutReward() {
        return putReward;
    }

    public void setPutReward(double putReward) {
        this.putReward = putReward;
    }

    public double getBoundsDeduction() {
        return boundsDeduction;
    }

    public void setBoundsDeduction(double boundsDeduction) {
        this.boundsDeduction = boundsDeduction;
    }

    public String getRewardPutStyle() {
        return rewardPutStyle;
    }

    public void setRewardPutStyle(String rewardPutStyle) {
        this.rewardPutStyle = rewardPutStyle;
    }

    public double getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(double invest_money) {
        this.invest_money = invest_money;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQiXiTime() {
        return qiXiTime;
    }

    public void setQiXiTime(String qiXiTime) {
        this.qiXiTime = qiXiTime;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getBack_style() {
        return back_style;
    }

    public void setBack_style(String back_style) {
        this.back_style = back_style;
    }

    public double getRateMoney() {
        return rateMoney;
    }

    public void setRateMoney(double rateMoney) {
        this.rateMoney = rateMoney;
    }

    public double getManagerCash() {
        return managerCash;
    }

    public List<HistoryData> getHistoryDatas() {
        return historyDatas;
    }

    public void setHistoryDatas(List<HistoryData> historyDatas) {
        this.historyDatas = historyDatas;
    }


    /**
     * One row of the history list. hisReward is a double that defaults to 0.0, while the other
     * four fields are Strings that default to null.
     */
    public static class HistoryData implements Serializable {
        private String hisTerm;//返回期数
        private String hisDate;//还款时间
        private String hisMoney;//回款金额
        private String hisBenefit;//收回收益
        private double hisReward;//收回奖励

        public String getHisTerm() {
            return hisTerm;
        }

        public void setHisTerm(String hisTerm) {
            this.hisTerm = hisTerm;
        }

        public String getHisMoney() {
            return hisMoney;
        }

        public void setHisMoney(String hisMoney) {
            this.hisMoney = hisMoney;
        }

        public String getHisDate() {
            return hisDate;
        }

        public void setHisDate(String hisDate) {
            this.hisDate = hisDate;
        }

        public String getHisBenefit() {
            return hisBenefit;
        }

        public void setHisBenefit(String hisBenefit) {
            this.hisBenefit = hisBenefit;
        }

        public double getHisReward() {
            return hisReward;
        }

        public void setHisReward(double hisReward) {
            this.hisReward = hisReward;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and the double is not. A row with only
            // hisReward set to 12.5 prints as HistoryData{hisTerm='null', hisDate='null',
            // hisMoney='null', hisBenefit='null', hisReward=12.5}.
            return "HistoryData{" +
                    "hisTerm='" + hisTerm + '\'' +
                    ", hisDate='" + hisDate + '\'' +
                    ", hisMoney='" + hisMoney + '\'' +
                    ", hisBenefit='" + hisBenefit + '\'' +
                    ", hisReward=" + hisReward +
                    '}';
        }
    }

}
