/*
 * Serializable holder for the detail data of one record keyed by id and product_id. It has several
 * label and value string pairs such as RateName and RateValue, extra true_ variants of some
 * values, a list of SubListBean rows and an untyped extra record list. Every scalar field is a
 * String, so no arithmetic or formatting happens here. Each field is read and written through its
 * own accessor, and nothing ties a label to its value or a value to its true_ counterpart.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class CurrentDetailsData implements Serializable {

    private String product_id;
    private String own_type;
    private String name;
    private String startDateName;
    private String startDate;
    private String holdDaysName;
    private String holdDays;
    /**
     * Fields from PayWayName onward start with a capital letter, and their setters take lower-case
     * parameter names, which is why they assign the field without this. If a parameter were
     * renamed to match its field exactly, the assignment would write the parameter to itself and
     * leave the field unchanged.
     */
    private String PayWayName;
    private String PayWayValue;
    private String AmountName;
    private String AmountValue;
    /**
     * The true_ fields are separate strings beside the plain Value fields. Setting one never
     * updates the other, so both must be set wherever both are read.
     */
    private String true_AmountValue;
    private String LastProfitName;
    private String LastProfitValue;
    private String true_LastProfitValue;
    private String RateName;
    private String RateValue;
    private String true_RateValue;
    private String TotalProfitName;
    private String TotalProfitValue;
    private String true_TotalProfitValue;
    private String ExtraProfitValue;
    private String true_ExtraProfitValue;
    /**
     * allAmountName and allAmountValue keep lower-case names, so unlike the capitalised pairs
     * their setters assign through this.
     */
    private String allAmountName;
    private String allAmountValue;
    /**
     * Declared as List<?>, so elements can only be read as Object. Java serialization of this bean
     * throws NotSerializableException if the list or any element in it is not serializable.
     */
    private List<?> ExtraProfitRecord;
    /**
     * This stays null until setSubList runs. The setter keeps the caller's list reference, so
     * later edits to that list are seen here.
     */
    private List<SubListBean> subList;
    /**
     * id is separate from product_id; each has its own accessor, and neither is filled from the
     * other.
     */
    private String id;
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDateName() {
        return startDateName;
    }

    public void setStartDateName(String startDateName) {
        this.startDateName = startDateName;
    }

    public String getHoldDays() {
        return holdDays;
    }

    public void setHoldDays(String holdDays) {
        this.holdDays = holdDays;
    }

    public String getHoldDaysName() {
        return holdDaysName;
    }

    public void setHoldDaysName(String holdDaysName) {
        this.holdDaysName = holdDaysName;
    }

    public String getPayWayName() {
        return PayWayName;
    }

    public void setPayWayName(String payWayName) {
        PayWayName = payWayName;
    }

    public String getPayWayValue() {
        return PayWayValue;
    }

    public void setPayWayValue(String payWayValue) {
        PayWayValue = payWayValue;
    }

    public String getAmountName() {
        return AmountName;
    }

    public void setAmountName(String amountName) {
        AmountName = amountName;
    }

    public String getAmountValue() {
        return AmountValue;
    }

    public void setAmountValue(String amountValue) {
        AmountValue = amountValue;
    }

    public String getTrue_AmountValue() {
        return true_AmountValue;
    }

    public void setTrue_AmountValue(String true_AmountValue) {
        this.true_AmountValue = true_AmountValue;
    }

    public String getLastProfitName() {
        return LastProfitName;
    }

    public void setLastProfitName(String lastProfitName) {
        LastProfitName = lastProfitName;
    }

    public String getLastProfitValue() {
        return LastProfitValue;
    }

    public void setLastProfitValue(String lastProfitValue) {
        LastProfitValue = lastProfitValue;
    }

    public String getTrue_LastProfitValue() {
        return true_LastProfitValue;
    }

    public void setTrue_LastProfitValue(String true_LastProfitValue) {
        this.true_LastProfitValue = true_LastProfitValue;
    }

    public String getRateName() {
        return RateName;
    }

    public void setRateName(String rateName) {

        RateName = rateName;
    }

    public String getRateValue() {
        return RateValue;
    }

    public void setRateValue(String rateValue) {
        RateValue = rateValue;
    }

    public String getTrue_RateValue() {
        return true_RateValue;
    }

    public void setTrue_RateValue(String true_RateValue) {
        this.true_RateValue = true_RateValue;
    }

    public String getTotalProfitName() {
        return TotalProfitName;
    }

    public void setTotalProfitName(String totalProfitName) {
        TotalProfitName = totalProfitName;
    }

    public String getTotalProfitValue() {
        return TotalProfitValue;
    }

    public void setTotalProfitValue(String totalProfitValue) {
        TotalProfitValue = totalProfitValue;
    }

    public String getTrue_TotalProfitValue() {
        return true_TotalProfitValue;
    }

    public void setTrue_TotalProfitValue(String true_TotalProfitValue) {
        this.true_TotalProfitValue = true_TotalProfitValue;
    }

    public String getExtraProfitValue() {
        return ExtraProfitValue;
    }

    public void setExtraProfitValue(String extraProfitValue) {
        ExtraProfitValue = extraProfitValue;
    }

    public String getTrue_ExtraProfitValue() {
        return true_ExtraProfitValue;
    }

    public void setTrue_ExtraProfitValue(String true_ExtraProfitValue) {
        this.true_ExtraProfitValue = true_ExtraProfitValue;
    }

    public String getAllAmountValue() {
        return allAmountValue;
    }

    public void setAllAmountValue(String allAmountValue) {
        this.allAmountValue = allAmountValue;
    }

    public String getAllAmountName() {
        return allAmountName;
    }

    public void setAllAmountName(String allAmountName) {
        this.allAmountName = allAmountName;
    }

    public String getOwn_type() {
        return own_type;
    }

    public void setOwn_type(String own_type) {
        this.own_type = own_type;
    }

    /**
     * Returns the same list object that was set. Because of the wildcard type, callers cannot add
     * any element other than null through this reference.
     */
    public List<?> getExtraProfitRecord() {
        return ExtraProfitRecord;
    }

    public void setExtraProfitRecord(List<?> ExtraProfitRecord) {
        this.ExtraProfitRecord = ExtraProfitRecord;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }

    public void setSubList(List<SubListBean> subList) {
        this.subList = subList;
    }

    /**
     * One row of subList. All six fields are Strings that default to null, with amount and
     * true_amount kept side by side as in the outer class.
     */
    public static class SubListBean implements Serializable {

        private String idx;
        private String date;
        private String true_amount;
        private String amount;
        private String action_value;
        private String action;

        public String getIdx() {
            return idx;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTrue_amount() {
            return true_amount;
        }

        public void setTrue_amount(String true_amount) {
            this.true_amount = true_amount;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAction_value() {
            return action_value;
        }

        public void setAction_value(String action_value) {
            this.action_value = action_value;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
