/*
 * Read-only Serializable holder pairing one company's summary strings (name, id, amount,
 * proportionValue and three title fields) with a sublist of SublistBean rows. Every field is a
 * String or a list that no member assigns, so each stays null unless deserialization fills it.
 * getSublist may therefore return null and should be checked before iterating.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class CapitalFoundStaticsData implements Serializable {
    private List<SublistBean> sublist;
    private String proportionValue;
    private String companyName;
    private String payWayTitle;
    private String pnameTitle;
    private String levelTitle;
    private String amount;
    private String companyId;

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public String getProportionValue() {
        return proportionValue;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPayWayTitle() {
        return payWayTitle;
    }

    public String getPnameTitle() {
        return pnameTitle;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * One sublist row, also Serializable so the outer object can be serialized together with its
     * list. Here amount and totalProfit are Strings, unlike the double amounts in
     * CapitalMonthData's rows.
     */
    public static class SublistBean implements Serializable {
        private String companyLogo;
        private String companyName;
        private String title;
        private String startDate;
        private String loanId;
        private String loanType;
        private String amount;
        private String totalProfit;

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTitle() {
            return title;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getLoanId() {
            return loanId;
        }

        public String getLoanType() {
            return loanType;
        }

        public String getAmount() {
            return amount;
        }

        public String getTotalProfit() {
            return totalProfit;
        }
    }
}
