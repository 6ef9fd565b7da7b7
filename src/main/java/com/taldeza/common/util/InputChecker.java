package com.taldeza.common.util;

public class InputChecker {

    /** True for an 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }
}
