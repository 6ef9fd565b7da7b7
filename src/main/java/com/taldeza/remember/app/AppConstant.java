package com.taldeza.remember.app;

/**
 * Event-bus key of the repayment reminder lists (due-in and overdue reload together).
 */
public class AppConstant {
    public static final String REMIT_REFRESH = AppConfig.REMIT_REFRESH_EVENT;
}
