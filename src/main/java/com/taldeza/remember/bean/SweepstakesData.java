/*
 * Holds one sweepstakes prize entry for Java serialization. Identifiers, image, probability, award
 * name, type, level and count, supplier details, price and limit are all text; code_key holds any
 * Object and ordinary is an int. Values are returned unchanged; nothing here draws a prize, checks
 * a probability or decrements a count.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * 抽奖控制层数据
 */

public class SweepstakesData implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime derives one from the field set; adding,
     * removing or retyping a field stops earlier serialized entries from being read back.
     */
    private String id;
    private String hid;
    private String img;
    private String topic_type;
    /**
     * probability is text, so a value such as "0.25" is returned as that string, with no range
     * check or numeric conversion.
     */
    private String probability;
    private String award_name;
    private String award_type;
    private String award_level;
    /**
     * award_num and award_limit are independent strings; the class neither compares them nor keeps
     * one within the other.
     */
    private String award_num;
    private String create_time;
    /**
     * Typed Object, so any value can be stored. Serializing a SweepstakesData throws
     * NotSerializableException if the object held here does not implement Serializable.
     */
    private Object code_key;
    private String supplier_name;
    private String supplier_url;
    private String price;
    private String tyq_voucher_id;
    private String award_limit;

    /**
     * Returns 0 when setOrdinary was never called, which reads the same as an explicit 0.
     */
    public int getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(int ordinary) {
        this.ordinary = ordinary;
    }

    private int ordinary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getAward_name() {
        return award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public String getAward_level() {
        return award_level;
    }

    public void setAward_level(String award_level) {
        this.award_level = award_level;
    }

    public String getAward_num() {
        return award_num;
    }

    public void setAward_num(String award_num) {
        this.award_num = award_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Object getCode_key() {
        return code_key;
    }

    public void setCode_key(Object code_key) {
        this.code_key = code_key;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getSupplier_url() {
        return supplier_url;
    }

    public void setSupplier_url(String supplier_url) {
        this.supplier_url = supplier_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTyq_voucher_id() {
        return tyq_voucher_id;
    }

    public void setTyq_voucher_id(String tyq_voucher_id) {
        this.tyq_voucher_id = tyq_voucher_id;
    }

    public String getAward_limit() {
        return award_limit;
    }

    public void setAward_limit(String award_limit) {
        this.award_limit = award_limit;
    }
}
