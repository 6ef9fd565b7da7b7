/*
 * Serializable holder for one investment record: 22 String fields, each with a getter and setter,
 * and no other logic. Amounts, rates, gains and the is_edit and is_auto flags are all kept as
 * text, so callers compare or parse them. Double.parseDouble throws NullPointerException on an
 * unset field and NumberFormatException on non-numeric text.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class InvestmentRecordData implements Serializable {
    /**
     * Every field defaults to null. None is required or validated, and the setters accept null or
     * empty strings unchanged.
     */
    private String id;
    private String loan_type;
    /**
     * company_id is a String here, unlike the int company_id of InvestCompanysData.CompanysData,
     * so matching the two needs a conversion such as Integer.parseInt.
     */
    private String company_id;
    private String company_name;
    private String company_logo;
    private String title;
    private String show_title;
    private String begin_date;
    /**
     * pay_way and pay_way_title are independent strings; setting one does not set the other.
     */
    private String pay_way;
    private String pay_way_title;
    private String amount;
    private String status;
    private String own_type;
    private String rate;
    /**
     * is_edit and is_auto are Strings rather than booleans, so a test must use equals against the
     * expected text. Comparing with == checks identity and can fail for equal contents.
     */
    private String is_edit;
    private String is_auto;
    /**
     * sum_gains, sum_rewards and all_gains are stored as given, and all_gains is not computed from
     * the other two here. A caller that needs them to agree must set all three.
     */
    private String sum_gains;
    private String sum_rewards;
    private String all_gains;
    /**
     * process is a plain String with no range check, so any text set is returned as is.
     */
    private String process;
    private String plat_name;
    private String period_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public void setLoan_type(String loan_type) {
        this.loan_type = loan_type;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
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

    public String getPay_way_title() {
        return pay_way_title;
    }

    public void setPay_way_title(String pay_way_title) {
        this.pay_way_title = pay_way_title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwn_type() {
        return own_type;
    }

    public void setOwn_type(String own_type) {
        this.own_type = own_type;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getIs_edit() {
        return is_edit;
    }

    public void setIs_edit(String is_edit) {
        this.is_edit = is_edit;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(String is_auto) {
        this.is_auto = is_auto;
    }

    public String getSum_gains() {
        return sum_gains;
    }

    public void setSum_gains(String sum_gains) {
        this.sum_gains = sum_gains;
    }

    public String getSum_rewards() {
        return sum_rewards;
    }

    public void setSum_rewards(String sum_rewards) {
        this.sum_rewards = sum_rewards;
    }

    public String getAll_gains() {
        return all_gains;
    }

    public void setAll_gains(String all_gains) {
        this.all_gains = all_gains;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getPlat_name() {
        return plat_name;
    }

    public void setPlat_name(String plat_name) {
        this.plat_name = plat_name;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public void setPeriod_name(String period_name) {
        this.period_name = period_name;
    }
}
