/*
 * Serializable holder for two unread-message counts. Each is an int with a getter and setter that
 * defaults to 0 until set and is not checked for negative values.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class NoticeNumData implements Serializable {
    private int receivedNum;//收件箱未读数
    private int systemNum;//系统消息未读数

    public int getReceivedNum() {
        return receivedNum;
    }

    public void setReceivedNum(int receivedNum) {
        this.receivedNum = receivedNum;
    }

    public int getSystemNum() {
        return systemNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }
}
