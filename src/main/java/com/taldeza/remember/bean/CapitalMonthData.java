/*
 * Read-only Serializable month summary holding cur_month as a long, three double totals, count_num
 * as a String, and a sublist of SublistBean rows. No member assigns the fields, so the numbers
 * read 0 and the string and list read null until deserialization fills them.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class CapitalMonthData implements Serializable {
    private String count_num;
    private List<SublistBean> sublist;
    private long cur_month;
    private double all_amount;
    private double sum_amount;
    private double sum_profit;

    public String getCount_num() {
        return count_num;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public long getCur_month() {
        return cur_month;
    }

    public double getAll_amount() {
        return all_amount;
    }

    public double getSum_amount() {
        return sum_amount;
    }

    public double getSum_profit() {
        return sum_profit;
    }

    /**
     * A row of the month's sublist. amount and profit are doubles, so absent values read 0.0,
     * while end_date stays a String.
     */
    public static class SublistBean implements Serializable {
        private String companyLogo;
        private String companyName;
        private String title;
        private String end_date;
        private String loanId;
        private double amount;
        private double profit;

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getTitle() {
            return title;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getLoanId() {
            return loanId;
        }

        public double getAmount() {
            return amount;
        }

        public double getProfit() {
            return profit;
        }
    }
}
