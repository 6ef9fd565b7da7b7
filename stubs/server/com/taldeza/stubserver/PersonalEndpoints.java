/*
 * Stand-in server: the personal centre. Repayment reminders (rows that fell due and are still waiting,
 * overdue rows, their batch status change), today's repayment summary and the message counts are all
 * computed from loans/loan_rows (TakePen); system notices live in "notices" (id, title, content,
 * addtime epoch seconds, read "0"/"1"); the user's data and avatar come from "users" (Login) and
 * "avatars" (id, uid, name, data base64). Columns are listed in /work/notes/SERVER.md.
 */
package com.taldeza.stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.taldeza.stubserver.Data.money;
import static com.taldeza.stubserver.Data.num;

public final class PersonalEndpoints {

    private PersonalEndpoints() {
    }

    public static void register(StubServer s) {
        s.route("newinvest/getWaitedBase", r -> summary(s.store, dueRows(s.store)));
        s.route("newinvest/getAcceptTodayBase", r -> {
            String today = LocalDate.now().toString();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : dueRows(s.store)) {
                if (today.equals(row.get("end_date"))) {
                    rows.add(row);
                }
            }
            return summary(s.store, rows);
        });
        s.route("newinvest/noticeNum", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("receivedNum", dueRows(s.store).size());
            data.put("systemNum", s.store.where("notices", n -> !"1".equals(n.get("read"))).size());
            return data;
        });
        s.route("newinvest/getWaitedDetail", r ->
                remits(s.store, Store.page(dueRows(s.store), r.getInt("page", 1), r.getInt("limit", 20))));
        s.route("newinvest/getOverdue", r -> {
            String companyId = r.get("companyId", "0");
            String start = r.get("startDate", "");
            String end = r.get("endDate", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : sorted(s.store.where("loan_rows", x -> TakePenEndpoints.OVERDUE.equals(x.get("status"))))) {
                Map<String, Object> loan = s.store.find("loans", row.get("loanId"));
                String date = String.valueOf(row.get("end_date"));
                if (loan != null && ("0".equals(companyId) || companyId.equals(String.valueOf(loan.get("pid"))))
                        && (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0)) {
                    rows.add(row);
                }
            }
            return remits(s.store, Store.page(rows, r.getInt("page", 1), r.getInt("limit", 20)));
        });
        s.route("newinvest/mutiOpLoan", r -> {
            String status = r.require("status");
            if (!TakePenEndpoints.RECEIVED.equals(status) && !TakePenEndpoints.BAD_DEBT.equals(status)
                    && !TakePenEndpoints.OVERDUE.equals(status)) {
                throw new StubServer.Fail("状态不正确");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : r.require("detailIds").split(",")) {
                Map<String, Object> row = s.store.get("loan_rows", id.trim());
                Data.ownOnly(s.store.get("loans", row.get("loanId")));
                if (!TakePenEndpoints.isOpen(row)) {
                    throw new StubServer.Fail("第" + row.get("phase") + "期回款已处理");
                }
                rows.add(row);
            }
            for (Map<String, Object> row : rows) {
                row.put("status", status);
                row.put("real_date", TakePenEndpoints.OVERDUE.equals(status) ? "" : LocalDate.now().toString());
            }
            return "成功处理" + rows.size() + "笔";
        });
        s.route("newinvest/systemNotice", r -> {
            List<Map<String, Object>> notices = new ArrayList<>(s.store.table("notices"));
            notices.sort(Comparator.comparingLong((Map<String, Object> n) -> Long.parseLong(String.valueOf(n.get("addtime")))).reversed());
            List<Map<String, Object>> page = Store.page(notices, r.getInt("page", 1), r.getInt("limit", 20));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : page) {
                n.put("read", "1");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", n.get("id"));
                item.put("title", n.get("title"));
                item.put("content", n.get("content"));
                item.put("addtime", n.get("addtime"));
                out.add(item);
            }
            return out;
        });
        s.route("Auth/getUserData", r -> {
            Map<String, Object> user = Data.user(s.store, r.require("uid"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", user.get("id"));
            data.put("username", user.get("username"));
            data.put("mobile", user.getOrDefault("mobile", ""));
            data.put("nickname", user.getOrDefault("nickname", ""));
            data.put("avatar", user.getOrDefault("avatar", ""));
            return data;
        });
        s.route("Auth/upDataUserImage", r -> {
            Map<String, Part> parts = Part.parse(r.headers.getOrDefault("content-type", ""), r.body);
            Part uid = parts.get("uid");
            Part image = parts.get("userImage");
            if (uid == null || uid.text().trim().isEmpty()) {
                throw new StubServer.Fail("参数uid不能为空");
            }
            if (image == null || image.data.length == 0) {
                throw new StubServer.Fail("请选择头像图片");
            }
            Map<String, Object> user = Data.user(s.store, uid.text().trim());
            s.store.table("avatars").removeIf(a -> user.get("id").equals(a.get("uid")));
            Map<String, Object> avatar = new LinkedHashMap<>();
            avatar.put("uid", user.get("id"));
            avatar.put("name", image.fileName);
            avatar.put("data", Base64.getEncoder().encodeToString(image.data));
            s.store.insert("avatars", avatar);
            user.put("avatar", avatarUrl(s, String.valueOf(user.get("id"))));
            return user.get("avatar");
        });
        s.route("Auth/avatar", r -> {
            for (Map<String, Object> a : s.store.table("avatars")) {
                if (r.require("uid").equals(a.get("uid"))) {
                    return Base64.getDecoder().decode(String.valueOf(a.get("data")));
                }
            }
            throw new StubServer.Fail("404", "头像不存在");
        });
    }

    /** Where the stand-in serves a user's uploaded avatar. */
    public static String avatarUrl(StubServer s, String uid) {
        return s.baseUrl() + "Auth/avatar?uid=" + uid;
    }

    /** Waiting rows whose due date has come (today or earlier), earliest first. */
    private static List<Map<String, Object>> dueRows(Store store) {
        String today = LocalDate.now().toString();
        return sorted(store.where("loan_rows", row -> TakePenEndpoints.WAITING.equals(row.get("status"))
                && String.valueOf(row.get("end_date")).compareTo(today) <= 0 && store.find("loans", row.get("loanId")) != null));
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> row) -> String.valueOf(row.get("end_date")))
                .thenComparingInt(row -> Integer.parseInt(String.valueOf(row.get("id")))));
        return rows;
    }

    /** The app's WaitBaseData: number of rows and platforms, sums of principal, interest and rewards. */
    private static Map<String, Object> summary(Store store, List<Map<String, Object>> rows) {
        Set<Object> platforms = new HashSet<>();
        double amount = 0, gain = 0, rewards = 0;
        for (Map<String, Object> row : rows) {
            platforms.add(store.get("loans", row.get("loanId")).get("pid"));
            amount += num(row.get("amount_gain"));
            gain += num(row.get("gain"));
            rewards += num(row.get("rewards"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count_num", rows.size());
        data.put("company_num", platforms.size());
        data.put("sum_amount_gain", money(amount));
        data.put("sum_gain", money(gain));
        data.put("sum_rewards", money(rewards));
        return data;
    }

    /** Repayment rows as the app's RemitData. */
    private static List<Map<String, Object>> remits(Store store, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> loan = store.get("loans", row.get("loanId"));
            Map<String, Object> platform = store.find("platforms", loan.get("pid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", row.get("id"));
            item.put("invest_id", loan.get("id"));
            item.put("title", loan.get("title"));
            item.put("company_name", loan.get("company_name"));
            item.put("company_logo", platform == null ? "" : platform.get("logo"));
            item.put("amount_gain", row.get("amount_gain"));
            item.put("gain", row.get("gain"));
            item.put("rewards", row.get("rewards"));
            item.put("end_time", row.get("end_time"));
            item.put("phase", row.get("phase"));
            item.put("status", row.get("status"));
            out.add(item);
        }
        return out;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new LinkedHashMap<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int headStart = at + delimiter.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, delimiter, headStart);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                Part part = new Part();
                part.data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                part.fileName = attribute(head, "filename");
                parts.put(attribute(head, "name"), part);
                at = next;
            }
            return parts;
        }

        private static String attribute(String head, String name) {
            int i = head.indexOf(" " + name + "=\"");
            if (i < 0) {
                i = head.indexOf(";" + name + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int start = i + name.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
