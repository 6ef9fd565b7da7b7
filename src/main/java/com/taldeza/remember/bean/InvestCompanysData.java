/*
 * Serializable holder for a list of invested companies plus a summary. list holds one CompanysData
 * per company, and total holds counts in a TotalBean. Both start as null and are stored by
 * reference through their setters. Nothing here computes total from list, so whoever fills them
 * must keep the two consistent.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class InvestCompanysData implements Serializable {

    private List<CompanysData> list;
    private TotalBean total;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<CompanysData> getList() {
        return list;
    }

    public void setList(List<CompanysData> list) {
        this.list = list;
    }

    public static class CompanysData implements Serializable {
        private double bad_amount;
        /**
         * Defaults to false, so a row is not viewable unless setIfCanSee(true) is called. The
         * getter follows the boolean isX naming.
         */
        private boolean ifCanSee;//是否可以点击查看

        public double getBad_amount() {
            return bad_amount;
        }

        public void setBad_amount(double bad_amount) {
            this.bad_amount = bad_amount;
        }

        /**
         * These accessors come before the company_link field declaration, which Java allows
         * because member order inside a class body does not affect methods.
         */
        public String getCompany_link() {
            return company_link;
        }

        public void setCompany_link(String company_link) {
            this.company_link = company_link;
        }

        private String own_type;

        /**
         * company_id is an int that defaults to 0, so a row with no id set cannot be told apart
         * from one with id 0.
         */
        private int company_id;
        private String company_name;
        private String company_logo;
        private String company_link;
        /**
         * invest_num is a String here but an int in TotalBean, so summing row counts to check a
         * total means parsing each row.
         */
        private String invest_num;
        private double all_amount;//累计投资
        private double amount;
        private double sum_gains;
        /**
         * true_rate is text, while the amounts above are doubles that default to 0.0.
         */
        private String true_rate;

        public double getAll_amount() {
            return all_amount;
        }

        public void setAll_amount(double all_amount) {
            this.all_amount = all_amount;
        }

        public String getTrue_rate() {
            return true_rate;
        }

        public void setTrue_rate(String true_rate) {
            this.true_rate = true_rate;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getInvest_num() {
            return invest_num;
        }

        public void setInvest_num(String invest_num) {
            this.invest_num = invest_num;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getOwn_type() {
            return own_type;
        }

        public void setOwn_type(String own_type) {
            this.own_type = own_type;
        }

        public String getCompany_logo() {
            return company_logo;
        }

        public void setCompany_logo(String company_logo) {
            this.company_logo = company_logo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public double getSum_gains() {
            return sum_gains;
        }

        public void setSum_gains(double sum_gains) {
            this.sum_gains = sum_gains;
        }

        public boolean isIfCanSee() {
            return ifCanSee;
        }

        public void setIfCanSee(boolean ifCanSee) {
            this.ifCanSee = ifCanSee;
        }
    }

    /**
     * Both counts are ints that default to 0, so an unset TotalBean reads as zero projects and
     * zero platforms rather than null.
     */
    public static class TotalBean implements Serializable {
        private int invest_num;//投资项目数量
        private int company_num;//投资平台数量

        public int getCompany_num() {
            return company_num;
        }

        public void setCompany_num(int company_num) {
            this.company_num = company_num;
        }

        public int getInvest_num() {
            return invest_num;
        }

        public void setInvest_num(int invest_num) {
            this.invest_num = invest_num;
        }
    }
}
