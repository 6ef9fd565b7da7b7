/*
 * Stand-in server's in-memory data: named tables of rows (String keys to values), each row with an "id".
 * Table names and their columns are listed in stubs/README-server.md; every endpoint group reads and writes here.
 */
package com.taldeza.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> nextIds = new LinkedHashMap<>();

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it the next id of its table; returns the row. */
    public Map<String, Object> insert(String name, Map<String, Object> row) {
        int id = nextIds.merge(name, 1, Integer::sum);
        row.put("id", String.valueOf(id));
        table(name).add(row);
        return row;
    }

    public Map<String, Object> find(String name, Object id) {
        for (Map<String, Object> row : table(name)) {
            if (String.valueOf(id).equals(row.get("id"))) {
                return row;
            }
        }
        return null;
    }

    /** A row that must exist, else a failure the app shows. */
    public Map<String, Object> get(String name, Object id) {
        Map<String, Object> row = find(name, id);
        if (row == null) {
            throw new StubServer.Fail("记录不存在");
        }
        return row;
    }

    public List<Map<String, Object>> where(String name, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Empties every table (a fresh server for the next test). */
    public void clear() {
        tables.clear();
        nextIds.clear();
    }

    public boolean delete(String name, Object id) {
        return table(name).removeIf(row -> String.valueOf(id).equals(row.get("id")));
    }

    /** Rows of a page (1-based) of the given size. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
