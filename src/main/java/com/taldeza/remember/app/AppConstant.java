package com.taldeza.remember.app;

/**
 * Event-bus key of the due-in repayment list.
 */
public class AppConstant {
    public static final String REMIT_REFRESH = "REMIT_REFRESH";
}
