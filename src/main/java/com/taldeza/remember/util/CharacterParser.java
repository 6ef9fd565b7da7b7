package com.taldeza.remember.util;

import java.io.UnsupportedEncodingException;

public class CharacterParser {
    /**
     * GB2312 area/position codes where the level-1 hanzi of each pinyin initial start (the level-1
     * block is ordered by pinyin); the last value ends the block.
     */
    private static final int[] INITIAL_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * Replaces each common (GB2312 level-1) hanzi with the initial letter of its pinyin, e.g.
     * "人人贷" gives "rrd"; any other character is kept as it is.
     */
    public String convertToPinyin(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result.append(c < 0x80 ? c : initialOf(c));
        }
        return result.toString();
    }

    private char initialOf(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= INITIAL_STARTS[i] && code < INITIAL_STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
