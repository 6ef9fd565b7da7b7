package com.taldeza.remember.ui.capital.view;

/**
 * Text for views that must not show "null".
 */
public class NullSafeText {

    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String orDefault(String text, String fallback) {
        return text == null ? fallback : text;
    }
}
