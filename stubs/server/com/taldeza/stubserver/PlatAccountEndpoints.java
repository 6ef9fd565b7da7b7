/*
 * Stand-in server: the user's platform accounts ("平台账号", table "accounts": id, pname, add_time) that a
 * fixed-term record may name through loans.pname_id.
 */
package com.taldeza.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.taldeza.stubserver.Data.map;
import static com.taldeza.stubserver.Data.now;

public final class PlatAccountEndpoints {

    /** The picker hides its add row at this many accounts; the server keeps to the same limit. */
    private static final int MAX_ACCOUNTS = 10;

    private PlatAccountEndpoints() {
    }

    public static void register(StubServer s) {
        s.route("newinvest/getPlatformNameList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.store.table("accounts")) {
                out.add(map("id", a.get("id"), "pname", a.get("pname")));
            }
            return out;
        });
        s.route("newinvest/addPlatformName", r -> {
            String pname = checkName(s.store, r.require("pname"), null);
            if (s.store.table("accounts").size() >= MAX_ACCOUNTS) {
                throw new StubServer.Fail("最多添加" + MAX_ACCOUNTS + "个账号");
            }
            return s.store.insert("accounts", map("pname", pname,
                    "add_time", now())).get("id");
        });
        s.route("newinvest/updatePlatformName", r -> {
            Map<String, Object> account = s.store.get("accounts", r.require("id"));
            account.put("pname", checkName(s.store, r.require("pname"), account.get("id")));
            return new ArrayList<>();
        });
        s.route("newinvest/deletePlatformName", r -> {
            Object id = s.store.get("accounts", r.require("id")).get("id");
            s.store.delete("accounts", id);
            // the records stay; they just no longer name the account
            for (String table : new String[]{"loans", "templates"}) {
                for (Map<String, Object> row : s.store.where(table, row -> id.equals(row.get("pname_id")))) {
                    row.put("pname_id", "0");
                }
            }
            return new ArrayList<>();
        });
    }

    private static String checkName(Store store, String pname, Object ownId) {
        for (Map<String, Object> a : store.table("accounts")) {
            if (pname.equals(a.get("pname")) && !a.get("id").equals(ownId)) {
                throw new StubServer.Fail("该账号已存在");
            }
        }
        return pname;
    }
}
