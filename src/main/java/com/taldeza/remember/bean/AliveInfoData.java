/*
 * Read-only Serializable holder of six String fields, including amount, startDate and lastRate.
 * Callers must parse numbers or dates themselves. Each field stays null unless deserialization
 * fills it.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class AliveInfoData implements Serializable {
    private String aliveId;
    private String productId;
    private String showName;
    private String amount;
    private String startDate;
    private String lastRate;

    public String getAliveId() {
        return aliveId;
    }

    public String getProductId() {
        return productId;
    }

    public String getShowName() {
        return showName;
    }

    public String getAmount() {
        return amount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getLastRate() {
        return lastRate;
    }
}
