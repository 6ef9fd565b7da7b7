/*
 * Holds two int counts and three double sums for Java serialization, each set and read back
 * unchanged with no calculation between them; unset fields read as 0 or 0.0.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * 实体类
 * */

public class WaitBaseData implements Serializable {

    private int count_num;
    private int company_num;
    /**
     * sum_amount_gain is stored on its own and is not kept equal to any combination of sum_gain
     * and sum_rewards, so each sum must be set explicitly.
     */
    private double sum_amount_gain;
    private double sum_gain;
    private double sum_rewards;

    public int getCount_num() {
        return count_num;
    }

    public void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    public int getCompany_num() {
        return company_num;
    }

    public void setCompany_num(int company_num) {
        this.company_num = company_num;
    }

    public double getSum_amount_gain() {
        return sum_amount_gain;
    }

    public void setSum_amount_gain(double sum_amount_gain) {
        this.sum_amount_gain = sum_amount_gain;
    }

    public double getSum_gain() {
        return sum_gain;
    }

    public void setSum_gain(double sum_gain) {
        this.sum_gain = sum_gain;
    }

    public double getSum_rewards() {
        return sum_rewards;
    }

    public void setSum_rewards(double sum_rewards) {
        this.sum_rewards = sum_rewards;
    }

}
