/*
 * Stand-in server: the small helpers the endpoint groups share (row maps, numbers, money "0.00", dates, data files).
 */
package com.taldeza.stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Data {

    private Data() {
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i].toString(), kv[i + 1]);
        }
        return m;
    }

    /** A stored number (0 when absent or not a number). */
    static double num(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number sent by the app, else a failure naming the field. */
    static double number(String value, String label) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(label + "格式不正确");
        }
    }

    /** A yyyy-MM-dd date sent by the app, else a failure naming the field. */
    static LocalDate date(String value, String label) {
        try {
            return LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(label + "格式不正确");
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", round(v));
    }

    /** Epoch seconds of the start of a day, as the app reads end_time. */
    static String epoch(LocalDate day) {
        return String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A record of someone else (own_type "1") may not be changed. */
    static void ownOnly(Map<String, Object> record) {
        if ("1".equals(record.get("own_type"))) {
            throw new StubServer.Fail("该记录不可修改");
        }
    }

    /** A users row that must exist. */
    static Map<String, Object> user(Store store, String uid) {
        Map<String, Object> user = store.find("users", uid);
        if (user == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return user;
    }

    /** The rows of a tab-separated file of stubs/server-data (blank and # lines skipped). */
    /** Loads a data file into a table: the first column is the row's id, the others take the given names ("" when absent). */
    static void seed(Store store, String table, String resource, String... columns) {
        for (String[] f : readTsv(resource)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i + 1 < f.length ? f[i + 1] : "");
            }
            store.insert(table, row).put("id", f[0]);
        }
    }

    static List<String[]> readTsv(String resource) {
        List<String[]> out = new ArrayList<>();
        try (InputStream in = StubServer.class.getResourceAsStream(resource);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    out.add(line.split("\t", -1));
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stand-in server data missing: " + resource, e);
        }
        return out;
    }
}
