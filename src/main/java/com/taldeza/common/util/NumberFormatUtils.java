/*
 * Formats a double with thousands grouping and exactly two decimals using the default locale's
 * symbols; in an English locale, 1234.5 becomes "1,234.50".
 */
package com.taldeza.common.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatNumber(double number){
        String s = "###,##0.00";
        DecimalFormat format = new DecimalFormat(s);
        return format.format(number);
    }
}
