/*
 * Stand-in server: start and home screen. The home figures (newinvest/index), the invested-platform list
 * (newinvest/company) and its delete are computed from the shared tables loans / loan_rows / alive_*;
 * the session cookies come from the signed-in user (users row with a token); the update download is the
 * release of stubs/server-data/release.properties. The ad services (launch advert, home ad dialog, daily
 * sweepstakes, topic button) are answered plainly from stubs/server-data/start-ads.tsv, with plain pictures.
 * Tables: ad_views (ad_id, date yyyy-MM-dd), draws (uid, date, award_id).
 */
package com.taldeza.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.taldeza.stubserver.Data.map;
import static com.taldeza.stubserver.Data.money;
import static com.taldeza.stubserver.Data.now;
import static com.taldeza.stubserver.Data.num;
import static com.taldeza.stubserver.Data.readTsv;
import static com.taldeza.stubserver.Data.round;

public final class StartEndpoints {

    private StartEndpoints() {
    }

    public static void register(StubServer s) {
        List<String[]> ads = readTsv("/start-ads.tsv");
        Properties release = CommonEndpoints.load("/release.properties");

        s.route("ad/jibeiLoadPic", r -> {
            String[] ad = first(ads, "launch");
            return map("id", ad[1], "img", picUrl(s, ad), "url", ad[5]);
        });
        s.route("ad/pic", r -> {
            for (String[] ad : ads) {
                if (ad[1].equals(r.require("id"))) {
                    return "launch".equals(ad[0]) ? picture(360, 560, ad[3]) : picture(300, 400, ad[3]);
                }
            }
            throw new StubServer.Fail("404", "图片不存在");
        });
        s.route("Ad/getJibeiAd", r -> {
            LocalDate day = dayOf(r.get("sTime", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] ad : ads) {
                if ("home".equals(ad[0])) {
                    boolean seen = !s.store.where("ad_views", v -> ad[1].equals(v.get("ad_id"))
                            && (!"1".equals(ad[4]) || day.toString().equals(v.get("date")))).isEmpty();
                    out.add(map("id", ad[1], "is_day", ad[4], "flag", seen ? "1" : "0", "img", picUrl(s, ad), "url", ad[5]));
                }
            }
            return out;
        });
        s.route("Ad/jibeiAdInsert", r -> {
            s.store.insert("ad_views", map("ad_id", r.require("id"), "date", dayOf(r.get("eTime", "")).toString()));
            return "";
        });
        s.route("cookie/getcookie", r -> {
            Map<String, Object> user = signedIn(s.store);
            List<Map<String, Object>> cookies = new ArrayList<>();
            cookies.add(map("cookieName", "uid", "cookieValue", user.get("id")));
            cookies.add(map("cookieName", "token", "cookieValue", user.get("token")));
            return cookies;
        });
        s.route("topic/award818", r -> {
            Map<String, Object> user = signedIn(s.store);
            if (!String.valueOf(user.get("token")).equals(r.get("token"))) {
                throw new StubServer.Fail("请先登录");
            }
            String today = LocalDate.now().toString();
            if (!s.store.where("draws", d -> user.get("id").equals(d.get("uid")) && today.equals(d.get("date"))).isEmpty()) {
                throw new StubServer.Fail("今天已经抽过奖了");
            }
            List<String[]> prizes = new ArrayList<>();
            for (String[] ad : ads) {
                if ("prize".equals(ad[0])) {
                    prizes.add(ad);
                }
            }
            String[] prize = prizes.get(s.store.table("draws").size() % prizes.size());
            Map<String, Object> draw = s.store.insert("draws", map("uid", user.get("id"), "date", today, "award_id", prize[1]));
            return map("id", prize[1], "hid", draw.get("id"), "img", picUrl(s, prize), "topic_type", "818",
                    "award_name", prize[2], "create_time", now());
        });
        s.route("topic/isopen", r -> {
            String[] topic = first(ads, "topic");
            return map("is_open", topic == null ? "0" : "1", "url", topic == null ? "" : topic[5]);
        });
        s.route("download/remember-" + release.getProperty("version") + ".apk",
                r -> apk(release.getProperty("version"), release.getProperty("changelog")));

        s.route("newinvest/index", r -> summary(s.store));
        s.route("newinvest/company", r -> companies(s.store, r.getInt("page", 1), r.getInt("limit", 20)));
        s.route("newinvest/delInvestCompany", r -> {
            String companyId = r.require("companyId");
            for (Map<String, Object> loan : s.store.where("loans", l -> companyId.equals(String.valueOf(l.get("pid"))))) {
                if (!"1".equals(loan.get("own_type"))) {
                    s.store.table("loan_rows").removeIf(row -> String.valueOf(loan.get("id")).equals(row.get("loanId")));
                    s.store.delete("loans", loan.get("id"));
                }
            }
            for (Map<String, Object> alive : s.store.where("alive_loans", a -> companyId.equals(String.valueOf(a.get("company_id"))))) {
                if (!"1".equals(alive.get("own_type"))) {
                    s.store.table("alive_records").removeIf(rec -> String.valueOf(alive.get("id")).equals(rec.get("alive_id")));
                    s.store.delete("alive_loans", alive.get("id"));
                }
            }
            return new ArrayList<>();
        });
    }

    /**
     * newinvest/index: AmountValue = principal still out (open rows + flexible balances), waitGains = interest
     * still to come (open rows + flexible interest so far), waitRewards = rewards of open rows, allAmount = their
     * sum; RateValue = the principal-weighted annual rate of the open records; today_notice = the 待收 rows due today.
     */
    private static Map<String, Object> summary(Store store) {
        double principal = 0, gains = 0, rewards = 0, weighted = 0, dueAmount = 0;
        int dueNum = 0;
        Set<Object> dueCompanies = new HashSet<>();
        String today = LocalDate.now().toString();
        for (Map<String, Object> loan : store.table("loans")) {
            double open = 0;
            for (Map<String, Object> row : TakePenEndpoints.rowsOf(store, loan.get("id").toString())) {
                if (TakePenEndpoints.isOpen(row)) {
                    open += num(row.get("amount_gain"));
                    gains += num(row.get("gain"));
                    rewards += num(row.get("rewards"));
                }
                if (TakePenEndpoints.WAITING.equals(row.get("status")) && today.equals(row.get("end_date"))) {
                    dueNum++;
                    dueAmount += num(row.get("amount_gain")) + num(row.get("gain")) + num(row.get("rewards"));
                    dueCompanies.add(loan.get("pid"));
                }
            }
            principal += open;
            weighted += open * num(loan.get("rate"));
        }
        for (Map<String, Object> alive : store.table("alive_loans")) {
            Map<String, Object> f = FlexibleEndpoints.figures(store, alive);
            Map<String, Object> product = store.find("alive_products", alive.get("product_id"));
            principal += num(f.get("balance"));
            gains += num(f.get("total_profit"));
            weighted += num(f.get("balance")) * (product == null ? 0 : num(product.get("last_rate")));
        }
        Map<String, Object> invest = map("AmountValue", round(principal), "RateValue", money(principal > 0 ? weighted / principal : 0),
                "allAmount", round(principal + gains + rewards), "waitGains", round(gains), "waitRewards", round(rewards));
        return map("invest", invest,
                "today_notice", map("count_num", dueNum, "company_num", dueCompanies.size(), "sum_amount", round(dueAmount)));
    }

    /**
     * newinvest/company: the platforms with records, latest record first. all_amount = everything invested there
     * (fixed-term amounts, flexible first amounts and additions), amount = principal still out, sum_gains = interest
     * of all rows, bad_amount = principal of bad debts, true_rate = the amount-weighted annual rate.
     */
    private static Map<String, Object> companies(Store store, int page, int limit) {
        Map<String, Map<String, Object>> byCompany = new LinkedHashMap<>();
        int records = 0;
        for (Map<String, Object> loan : store.table("loans")) {
            Map<String, Object> c = company(store, byCompany, loan.get("pid"), loan);
            double amount = num(loan.get("amount"));
            add(c, "all_amount", amount);
            add(c, "weighted", amount * num(loan.get("rate")));
            for (Map<String, Object> row : TakePenEndpoints.rowsOf(store, loan.get("id").toString())) {
                add(c, "amount", TakePenEndpoints.isOpen(row) ? num(row.get("amount_gain")) : 0);
                add(c, "sum_gains", num(row.get("gain")));
                add(c, "bad_amount", TakePenEndpoints.BAD_DEBT.equals(row.get("status")) ? num(row.get("amount_gain")) : 0);
            }
            records++;
        }
        for (Map<String, Object> alive : store.table("alive_loans")) {
            Map<String, Object> c = company(store, byCompany, alive.get("company_id"), alive);
            Map<String, Object> product = store.find("alive_products", alive.get("product_id"));
            Map<String, Object> f = FlexibleEndpoints.figures(store, alive);
            double invested = num(alive.get("amount"));
            for (Map<String, Object> rec : FlexibleEndpoints.recordsOf(store, alive.get("id"))) {
                invested += "1".equals(rec.get("action")) ? num(rec.get("amount")) : 0;
            }
            add(c, "all_amount", invested);
            add(c, "weighted", invested * (product == null ? 0 : num(product.get("last_rate"))));
            add(c, "amount", num(f.get("balance")));
            add(c, "sum_gains", num(f.get("total_profit")));
            records++;
        }
        List<Map<String, Object>> list = new ArrayList<>(byCompany.values());
        // newest first; records saved within the same second: the later id first
        list.sort(Comparator.comparingDouble((Map<String, Object> c) -> num(c.get("latest")))
                .thenComparingDouble(c -> num(c.get("latest_id"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.page(list, page, limit)) {
            double all = num(c.get("all_amount"));
            out.add(map("company_id", Integer.parseInt(String.valueOf(c.get("company_id"))), "company_name", c.get("company_name"),
                    "company_logo", c.get("company_logo"), "company_link", "", "own_type", c.get("own_type"),
                    "invest_num", String.valueOf(c.get("invest_num")), "all_amount", round(all), "amount", round(num(c.get("amount"))),
                    "sum_gains", round(num(c.get("sum_gains"))), "bad_amount", round(num(c.get("bad_amount"))),
                    "true_rate", money(all > 0 ? num(c.get("weighted")) / all : 0)));
        }
        return map("total", map("company_num", list.size(), "invest_num", records), "list", out);
    }

    private static Map<String, Object> company(Store store, Map<String, Map<String, Object>> byCompany, Object id, Map<String, Object> record) {
        Map<String, Object> c = byCompany.computeIfAbsent(String.valueOf(id), key -> {
            Map<String, Object> platform = store.find("platforms", key);
            return map("company_id", key, "company_name", platform == null ? "" : platform.get("name"),
                    "company_logo", platform == null ? "" : platform.get("logo"), "own_type", "1", "invest_num", 0, "latest", 0.0);
        });
        if (!"1".equals(record.get("own_type"))) {
            c.put("own_type", "0");
        }
        c.put("invest_num", (Integer) c.get("invest_num") + 1);
        if (num(record.get("add_time")) >= num(c.get("latest"))) {
            c.put("latest", num(record.get("add_time")));
            c.put("latest_id", num(record.get("id")));
        }
        return c;
    }

    /** The user who signed in last (a users row holding a token). */
    private static Map<String, Object> signedIn(Store store) {
        List<Map<String, Object>> users = store.where("users", u -> u.get("token") != null && !"".equals(u.get("token")));
        if (users.isEmpty()) {
            throw new StubServer.Fail("用户没有登录");
        }
        return users.get(users.size() - 1);
    }

    private static String[] first(List<String[]> ads, String kind) {
        for (String[] ad : ads) {
            if (kind.equals(ad[0])) {
                return ad;
            }
        }
        return null;
    }

    private static String picUrl(StubServer s, String[] ad) {
        return s.baseUrl() + "ad/pic?id=" + ad[1];
    }

    /** The day of an epoch-seconds time sent by the app (today when absent). */
    private static LocalDate dayOf(String seconds) {
        return seconds.isEmpty() ? LocalDate.now()
                : Instant.ofEpochSecond(Long.parseLong(seconds)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The downloadable release: an archive holding its version and change log. */
    private static byte[] apk(String version, String changelog) throws IOException {
        // An APK is a ZIP archive, so this download opens as one. Unlike a real Android release
        // package, though, it holds only release.txt with the version and change log, and no
        // manifest or code, so Android cannot install it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("version=" + version + "\nchangelog=" + changelog + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A plain PNG of one colour (RRGGBB). */
    private static byte[] picture(int width, int height, String colour) throws IOException {
        int rgb = Integer.parseInt(colour, 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                line[1 + x * 3] = (byte) (rgb >> 16);
                line[2 + x * 3] = (byte) (rgb >> 8);
                line[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                out.write(line);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static void add(Map<String, Object> c, String key, double value) {
        c.put(key, num(c.get(key)) + value);
    }
}
