/*
 * Holds one platform record for Java serialization. Text, money, rate and timestamp values go in
 * through setters and come back unchanged through getters. Nothing is validated, derived or linked
 * across fields. Because the fields are independent, setters may be called in any order and any
 * subset may be left unset.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and instances serialized earlier then fail to
 * deserialize with InvalidClassException.
 */
public class PlatformData implements Serializable {

    private String show_title;
    /**
     * is_edit and is_auto are stored as text, not boolean, so the exact string given to the setter
     * is returned and nothing here interprets it.
     */
    private String is_edit;


    private String is_auto;
    private String title;


    /**
     * sum_gains and all_gains are separate stored values; neither is computed from the other or
     * from amount and rate, so each must be set on its own.
     */
    private double sum_gains;
    private double all_gains;
    private String id;
    private String loan_type;
    private String company_id;
    private String company_name;
    private String company_logo;

    /**
     * begin_date is a raw long with no unit conversion here, and it reads 0 when never set.
     */
    private long begin_date;
    private String pay_way;
    private String pay_way_title;
    /**
     * amount and rate are primitives, so their getters return 0.0 both for an explicit zero and
     * for a value never set; callers cannot tell the two apart.
     */
    private double amount;
    private String status;

    private String own_type;
    private double rate;


    private String process;
    private String plat_name;
    private String period_name;


    public double getAll_gains() {
        return all_gains;
    }

    public void setAll_gains(double all_gains) {
        this.all_gains = all_gains;
    }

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

    public long getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(long begin_date) {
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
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

    public double getSum_gains() {
        return sum_gains;
    }

    public void setSum_gains(double sum_gains) {
        this.sum_gains = sum_gains;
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
