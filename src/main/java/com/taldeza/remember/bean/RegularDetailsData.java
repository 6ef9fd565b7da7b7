/*
 * Holds the details of one regular item for Java serialization, with every amount, rate, date and
 * period stored as text. A nested ShowTitleBean under show_title carries a second set of text
 * values. Setters store and getters return each value unchanged; nothing is parsed, formatted or
 * derived, so a caller needing numbers must convert them itself. The outer object and the nested
 * bean are independent: a value placed in one never updates the other.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default is computed from this class's structure, and
 * changing a field breaks deserialization of earlier instances.
 */
public class RegularDetailsData implements Serializable {

    private String id;
    private String company_id;
    private String title;
    /**
     * rate, amount and the other money fields are Strings, so a value such as "12.5" comes back as
     * that exact text, and an unset one is null rather than 0.
     */
    private String rate;
    private String begin_date;
    private String pay_way;
    /**
     * period, period_type and period_name further down are separate fields; none is built from the
     * others, so each must be set if a caller reads it.
     */
    private String period;
    private String period_type;
    private String amount;
    /**
     * reward, reward_way, reward_deduction, reward_get, cash_reward and reward_amount are
     * independent strings; no reward total is worked out from them here.
     */
    private String reward;
    private String reward_way;
    private String reward_deduction;
    private String reward_get;
    private String status;
    private String invest_date;
    /**
     * receivedAmount and the waited fields use camelCase while most others use underscores.
     * Accessors follow each field's own spelling, so renaming a field changes its accessor names
     * and its serialized field name together.
     */
    private String receivedAmount;
    private String cash_reward;
    private String remark;
    private String rate_fee;
    private String waitedAmount;
    private String waitedSum;
    private String waitedGains;
    private String true_rate;
    private String own_type;
    private String reply_day;
    private String period_name;
    private String company_name;
    private String company_logo;
    private String pay_way_name;
    private String reward_amount;
    /**
     * Held by reference: the getter returns this same instance, so changes made through it show up
     * on this object.
     */
    private ShowTitleBean show_title;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getReward_way() {
        return reward_way;
    }

    public void setReward_way(String reward_way) {
        this.reward_way = reward_way;
    }

    public String getReward_deduction() {
        return reward_deduction;
    }

    public void setReward_deduction(String reward_deduction) {
        this.reward_deduction = reward_deduction;
    }

    public String getReward_get() {
        return reward_get;
    }

    public void setReward_get(String reward_get) {
        this.reward_get = reward_get;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvest_date() {
        return invest_date;
    }

    public void setInvest_date(String invest_date) {
        this.invest_date = invest_date;
    }



    public String getCash_reward() {
        return cash_reward;
    }

    public void setCash_reward(String cash_reward) {
        this.cash_reward = cash_reward;
    }

    public String getRate_fee() {
        return rate_fee;
    }

    public void setRate_fee(String rate_fee) {
        this.rate_fee = rate_fee;
    }

    public String getOwn_type() {
        return own_type;
    }

    public void setOwn_type(String own_type) {
        this.own_type = own_type;
    }

    public String getReply_day() {
        return reply_day;
    }

    public void setReply_day(String reply_day) {
        this.reply_day = reply_day;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public void setPeriod_name(String period_name) {
        this.period_name = period_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }


    /**
     * waitedSum, waitedAmount and waitedGains are stored separately; waitedSum is not computed
     * from the other two.
     */
    public String getWaitedSum() {
        return waitedSum;
    }
    public void setWaitedSum(String waitedSum) {
        this.waitedSum = waitedSum;
    }

    public String getWaitedAmount() {
        return waitedAmount;
    }

    public void setWaitedAmount(String waitedAmount) {
        this.waitedAmount = waitedAmount;
    }

    public String getWaitedGains() {
        return waitedGains;
    }

    public void setWaitedGains(String waitedGains) {
        this.waitedGains = waitedGains;
    }


    /**
     * true_rate is kept apart from rate and rate_fee; no relation between the three is enforced.
     */
    public String getTrue_rate() {
        return true_rate;
    }

    public void setTrue_rate(String true_rate) {
        this.true_rate = true_rate;
    }

    public String getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(String receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getPay_way_name() {
        return pay_way_name;
    }

    public void setPay_way_name(String pay_way_name) {
        this.pay_way_name = pay_way_name;
    }

    /**
     * Returns null until setShow_title has been called, so reading a value through it needs a null
     * check first.
     */
    public ShowTitleBean getShow_title() {
        return show_title;
    }

    /**
     * Stores the given bean without copying it, so later changes the caller makes to that bean
     * show through this object; passing null clears it.
     */
    public void setShow_title(ShowTitleBean show_title) {
        this.show_title = show_title;
    }

    /**
     * Being static, it can be created without an outer RegularDetailsData. It must stay
     * Serializable, because an outer instance with a non-null show_title can only be serialized if
     * this bean can be; otherwise NotSerializableException is thrown.
     */
    public static class ShowTitleBean implements Serializable {

        /**
         * Many field names repeat the outer class's, but the storage is separate: the outer amount
         * and this amount may differ, and neither is filled from the other.
         */
        private String amount;
        private String pay_way;
        private String receivedAmount;
        private String rate;
        private String rate_fee;
        private String begin_date;
        private String invest_date;
        private String period;
        /**
         * sumRewards exists only in this bean; the outer class has no such field, so this value is
         * reachable only through getShow_title().
         */
        private String sumRewards;
        private String waitedSum;
        private String waitedAmount;
        private String waitedGains;
        private String true_rate;


        public String getWaitedSum() {
            return waitedSum;
        }
        public void setWaitedSum(String waitedSum) {
            this.waitedSum = waitedSum;
        }

        public String getWaitedAmount() {
            return waitedAmount;
        }

        public void setWaitedAmount(String waitedAmount) {
            this.waitedAmount = waitedAmount;
        }

        public String getWaitedGains() {
            return waitedGains;
        }

        public void setWaitedGains(String waitedGains) {
            this.waitedGains = waitedGains;
        }

        public String getTrue_rate() {
            return true_rate;
        }

        public void setTrue_rate(String true_rate) {
            this.true_rate = true_rate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getReceivedAmount() {
            return receivedAmount;
        }

        public void setReceivedAmount(String receivedAmount) {
            this.receivedAmount = receivedAmount;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRate_fee() {
            return rate_fee;
        }

        public void setRate_fee(String rate_fee) {
            this.rate_fee = rate_fee;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getInvest_date() {
            return invest_date;
        }

        public void setInvest_date(String invest_date) {
            this.invest_date = invest_date;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getSumRewards() {
            return sumRewards;
        }

        public void setSumRewards(String sumRewards) {
            this.sumRewards = sumRewards;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }


    }
}
