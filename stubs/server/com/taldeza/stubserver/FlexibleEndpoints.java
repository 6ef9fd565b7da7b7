/*
 * Stand-in server: flexible ("alive", 活期) products and holdings, their add/redeem records, and the asset
 * statistics (newinvest/invests) over fixed-term rows and flexible holdings.
 * Products come from stubs/server-data/flexible-products.tsv; every figure is computed from the stored rows.
 * Tables (values kept as Strings):
 *   alive_products: id, company_id (platforms.id), name, last_rate (annual %), logo
 *   alive_loans:    id, product_id, company_id, amount (first principal), start_date (yyyy-MM-dd), own_type ("0"), add_time
 *   alive_records:  id, alive_id, action ("1" add, "2" redeem), amount, date (yyyy-MM-dd), add_time
 * Interest: simple daily interest, balance of each day held x annual rate / 365 (the start day counts, today does not).
 */
package com.taldeza.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.taldeza.stubserver.Data.date;
import static com.taldeza.stubserver.Data.epoch;
import static com.taldeza.stubserver.Data.map;
import static com.taldeza.stubserver.Data.money;
import static com.taldeza.stubserver.Data.now;
import static com.taldeza.stubserver.Data.num;
import static com.taldeza.stubserver.Data.number;
import static com.taldeza.stubserver.Data.ownOnly;

public final class FlexibleEndpoints {

    private FlexibleEndpoints() {
    }

    public static void register(StubServer s) {
        Data.seed(s.store, "alive_products", "/flexible-products.tsv", "company_id", "name", "last_rate", "logo");

        s.route("newinvest/getAliveProducts", r -> {
            String companyId = r.get("companyId", null);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.store.table("alive_products")) {
                if (companyId == null || companyId.equals(p.get("company_id"))) {
                    out.add(map("id", p.get("id"), "company_id", p.get("company_id"), "show_name", showName(s.store, p),
                            "last_rate", p.get("last_rate"), "logo", p.get("logo")));
                }
            }
            return out;
        });
        s.route("newinvest/addAliveLoan", r -> {
            Map<String, Object> alive = new LinkedHashMap<>();
            fill(s.store, alive, r);
            alive.put("own_type", "0");
            alive.put("add_time", now());
            s.store.insert("alive_loans", alive);
            return new ArrayList<>();
        });
        s.route("newinvest/editAliveLoan", r -> {
            Map<String, Object> alive = s.store.get("alive_loans", r.require("aliveId"));
            ownOnly(alive);
            fill(s.store, alive, r);
            return map("invest_id", alive.get("id"));
        });
        s.route("newinvest/delAliveLoan", r -> {
            Map<String, Object> alive = s.store.get("alive_loans", r.require("aliveId"));
            ownOnly(alive);
            s.store.table("alive_records").removeIf(rec -> alive.get("id").equals(rec.get("alive_id")));
            s.store.delete("alive_loans", alive.get("id"));
            return new ArrayList<>();
        });
        s.route("newinvest/getAliveInfoById", r -> {
            Map<String, Object> alive = s.store.get("alive_loans", r.require("aliveId"));
            Map<String, Object> product = s.store.get("alive_products", alive.get("product_id"));
            return map("aliveId", alive.get("id"), "productId", product.get("id"), "showName", showName(s.store, product),
                    "amount", alive.get("amount"), "startDate", alive.get("start_date"), "lastRate", product.get("last_rate"));
        });
        s.route("newinvest/addAliveRecord", r -> {
            Map<String, Object> alive = s.store.get("alive_loans", r.require("aliveId"));
            ownOnly(alive);
            String action = r.require("action");
            if (!"1".equals(action) && !"2".equals(action)) {
                throw new StubServer.Fail("操作类型不正确");
            }
            double amount = number(r.require("amount"), "金额");
            LocalDate day = date(r.require("startDate"), "日期");
            if (amount <= 0) {
                throw new StubServer.Fail("金额必须大于0");
            }
            if (day.isBefore(LocalDate.parse(alive.get("start_date").toString()))) {
                throw new StubServer.Fail("日期不能早于起息日");
            }
            if ("2".equals(action) && (amount > balanceOn(s.store, alive, day) + 0.001
                    || amount > balanceOn(s.store, alive, LocalDate.MAX) + 0.001)) {
                throw new StubServer.Fail("赎回金额不能大于持有金额");
            }
            s.store.insert("alive_records", map("alive_id", alive.get("id"), "action", action, "amount", money(amount),
                    "date", day.toString(), "add_time", now()));
            return new ArrayList<>();
        });
        s.route("newinvest/getAliveLoanInfo", r -> info(s.store, s.store.get("alive_loans", r.require("aliveId"))));
        s.route("newinvest/invests", r -> statistics(s.store));
    }

    /**
     * The figures of one holding as of today: balance (principal held), total_profit (accumulated interest),
     * last_profit (yesterday's interest), hold_days, all_amount (balance + total_profit); amounts as "0.00" strings.
     */
    public static Map<String, Object> figures(Store store, Map<String, Object> alive) {
        Map<String, Object> product = store.find("alive_products", alive.get("product_id"));
        double rate = product == null ? 0 : num(product.get("last_rate")) / 100 / 365;
        LocalDate start = LocalDate.parse(alive.get("start_date").toString());
        LocalDate today = LocalDate.now();
        double profit = 0, last = 0;
        for (LocalDate d = start; d.isBefore(today); d = d.plusDays(1)) {
            last = balanceOn(store, alive, d) * rate;
            profit += last;
        }
        double balance = balanceOn(store, alive, today);
        return map("balance", money(balance), "total_profit", money(profit), "last_profit", money(last),
                "hold_days", String.valueOf(Math.max(0, ChronoUnit.DAYS.between(start, today))),
                "all_amount", money(balance + profit));
    }

    /** The add/redeem records of a holding, oldest first. */
    public static List<Map<String, Object>> recordsOf(Store store, Object aliveId) {
        List<Map<String, Object>> out = store.where("alive_records", rec -> String.valueOf(aliveId).equals(rec.get("alive_id")));
        out.sort((a, b) -> a.get("date").toString().compareTo(b.get("date").toString()));
        return out;
    }

    // ---------------------------------------------------------------------------------------------

    /** Principal held at the end of a day: first amount plus adds minus redemptions dated up to that day. */
    private static double balanceOn(Store store, Map<String, Object> alive, LocalDate day) {
        double balance = num(alive.get("amount"));
        for (Map<String, Object> rec : recordsOf(store, alive.get("id"))) {
            if (!LocalDate.parse(rec.get("date").toString()).isAfter(day)) {
                balance += ("2".equals(rec.get("action")) ? -1 : 1) * num(rec.get("amount"));
            }
        }
        return balance;
    }

    /** getAliveLoanInfo: the holding as the app's CurrentDetailsData. */
    private static Map<String, Object> info(Store store, Map<String, Object> alive) {
        Map<String, Object> product = store.get("alive_products", alive.get("product_id"));
        Map<String, Object> f = figures(store, alive);
        List<Map<String, Object>> history = new ArrayList<>();
        history.add(map("idx", "0", "action", "买入", "action_value", "1", "date", alive.get("start_date"),
                "amount", alive.get("amount"), "true_amount", alive.get("amount")));
        for (Map<String, Object> rec : recordsOf(store, alive.get("id"))) {
            history.add(map("idx", rec.get("id"), "action", "2".equals(rec.get("action")) ? "赎回" : "追加",
                    "action_value", rec.get("action"), "date", rec.get("date"), "amount", rec.get("amount"),
                    "true_amount", rec.get("amount")));
        }
        java.util.Collections.reverse(history);
        Map<String, Object> out = map("id", alive.get("id"), "own_type", alive.get("own_type"), "product_id", product.get("id"),
                "name", showName(store, product), "companyName", platformName(store, product),
                "allAmountName", "持有总额(元)", "allAmountValue", f.get("all_amount"),
                "AmountName", "持有本金", "AmountValue", f.get("balance"), "true_AmountValue", f.get("balance"),
                "RateName", "年化收益率", "RateValue", product.get("last_rate") + "%", "true_RateValue", product.get("last_rate"),
                "TotalProfitName", "累计收益", "TotalProfitValue", f.get("total_profit"), "true_TotalProfitValue", f.get("total_profit"),
                "LastProfitName", "昨日收益", "LastProfitValue", f.get("last_profit"), "true_LastProfitValue", f.get("last_profit"),
                "startDateName", "起息日期",
                "startDate", epoch(LocalDate.parse(alive.get("start_date").toString())),
                "holdDaysName", "持有天数", "holdDays", f.get("hold_days"),
                "PayWayName", "收益方式", "PayWayValue", "按日计息");
        out.put("subList", history);
        return out;
    }

    /**
     * newinvest/invests: per status of the fixed-term rows (zt 待收, ys 已收, hz 坏账, yq 逾期, tq 提前还款, zz 债权转让)
     * principal, interest, rewards, service fee and their total; flexible balances and interest count as 待收,
     * redeemed flexible amounts as 已收. RateValue is the principal-weighted average annual rate of all records.
     */
    private static Map<String, Object> statistics(Store store) {
        String[] keys = {"zt", "ys", "hz", "yq", "tq", "zz"};
        double[][] sums = new double[keys.length][4];
        double weighted = 0, principal = 0;
        for (Map<String, Object> loan : store.table("loans")) {
            double fee = num(loan.get("cost")) / 100;
            for (Map<String, Object> row : TakePenEndpoints.rowsOf(store, loan.get("id").toString())) {
                double[] sum = sums[Integer.parseInt(row.get("status").toString()) - 1];
                double gain = num(row.get("gain"));
                sum[0] += num(row.get("amount_gain"));
                sum[1] += gain;
                sum[2] += num(row.get("rewards"));
                sum[3] += fee < 1 ? gain * fee / (1 - fee) : 0;
            }
            weighted += num(loan.get("rate")) * num(loan.get("amount"));
            principal += num(loan.get("amount"));
        }
        for (Map<String, Object> alive : store.table("alive_loans")) {
            Map<String, Object> f = figures(store, alive);
            sums[0][0] += num(f.get("balance"));
            sums[0][1] += num(f.get("total_profit"));
            for (Map<String, Object> rec : recordsOf(store, alive.get("id"))) {
                if ("2".equals(rec.get("action"))) {
                    sums[1][0] += num(rec.get("amount"));
                }
            }
            Map<String, Object> product = store.find("alive_products", alive.get("product_id"));
            weighted += (product == null ? 0 : num(product.get("last_rate"))) * num(f.get("balance"));
            principal += num(f.get("balance"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        double all = 0, gains = 0, rewards = 0;
        for (int i = 0; i < keys.length; i++) {
            double[] sum = sums[i];
            double total = sum[0] + sum[1] + sum[2];
            out.put(keys[i], map("amount", money(sum[0]), "gain", money(sum[1]), "rewards", money(sum[2]),
                    "rate_fee", money(sum[3]), "all_amount", money(total)));
            all += total;
            gains += sum[1];
            rewards += sum[2];
        }
        out.put("allAmount", money(all));
        out.put("allGains", money(gains));
        out.put("allRewards", money(rewards));
        out.put("RateValue", money(principal <= 0 ? 0 : weighted / principal));
        return out;
    }

    /** Checks the productId/amount/startDate form of addAliveLoan/editAliveLoan and copies it into the holding. */
    private static void fill(Store store, Map<String, Object> alive, StubServer.Request r) {
        Map<String, Object> product = store.find("alive_products", r.require("productId"));
        if (product == null) {
            throw new StubServer.Fail("产品不存在");
        }
        double amount = number(r.require("amount"), "投资金额");
        LocalDate start = date(r.require("startDate"), "起息时间");
        if (amount <= 0) {
            throw new StubServer.Fail("投资金额必须大于0");
        }
        if (start.isAfter(LocalDate.now())) {
            throw new StubServer.Fail("起息时间不能晚于今天");
        }
        alive.put("product_id", product.get("id"));
        alive.put("company_id", product.get("company_id"));
        alive.put("amount", money(amount));
        alive.put("start_date", start.toString());
    }

    private static String platformName(Store store, Map<String, Object> product) {
        Map<String, Object> platform = store.find("platforms", product.get("company_id"));
        return platform == null ? "" : platform.get("name").toString();
    }

    /** "Platform-product", or the product name alone when the platform is not in the catalogue. */
    private static String showName(Store store, Map<String, Object> product) {
        String platform = platformName(store, product);
        return platform.isEmpty() ? product.get("name").toString() : platform + "-" + product.get("name");
    }
}
