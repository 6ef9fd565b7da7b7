/*
 * Stand-in server: the report screens, computed from the stored records — the platform homepage (header and
 * 待收/已收 lists), the repayment calendar, the fund distribution, the monthly repayments, the repayment details,
 * the investment records by asset and by platform. (Deleting a platform's records, newinvest/delInvestCompany, is
 * served by StartEndpoints with the home list.)
 * Reads the tables of TakePenEndpoints (loans, loan_rows, platforms), PlatAccountEndpoints (accounts) and
 * FlexibleEndpoints (alive_products, alive_loans, alive_records); writes nothing of its own.
 * A fixed-term record is "in progress" while it has an unsettled row (待收 or 逾期); a flexible holding while its
 * balance is above zero. Dates are epoch seconds of the day's start in the default time zone, as the app reads them.
 */
package com.taldeza.stubserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.taldeza.stubserver.Data.epoch;
import static com.taldeza.stubserver.Data.map;
import static com.taldeza.stubserver.Data.money;
import static com.taldeza.stubserver.Data.num;
import static com.taldeza.stubserver.Data.round;

public final class ReportEndpoints {

    private static final String[] GROUP_KEYS = {"companyName", "payWayTitle", "pnameTitle", "levelTitle"};

    private ReportEndpoints() {
    }

    public static void register(StubServer s) {
        Store st = s.store;

        s.route("newinvest/getInvestCompanyBase", r -> header(st, platform(st, r.get("companyId"))));
        s.route("newinvest/getNewInvestCompanyDetail", r -> {
            Map<String, Object> platform = platform(st, r.get("companyId"));
            boolean received = r.getInt("type", 1) == 2;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Record rec : records(st)) {
                if (rec.companyId.equals(platform.get("id")) && rec.inProgress != received) {
                    out.add(rec.asPlatformData());
                }
            }
            return Store.page(out, r.getInt("page", 1), r.getInt("limit", 20));
        });

        s.route("newinvest/getNewCalendarBase", r -> calendar(st, r.getInt("type", 1), month(r.require("curDate").replace("-", ""))));

        s.route("newinvest/getInvestsDetailStatistics", r -> distribution(st, r.getInt("type", 0)));
        s.route("newinvest/getNewMonthlyDetail", r -> monthly(st, r.getInt("companyId", 0), r.get("startDate", "0"), r.get("endDate", "0")));
        s.route("newinvest/getNewBackDetail", r -> backDetail(st, r.getInt("companyId", 0), r.get("startDate", "0"), r.get("endDate", "0")));

        s.route("newinvest/getInvestBaseHeader", r -> {
            List<Map<String, Object>> companies = new ArrayList<>();
            companies.add(map("title", "不限", "value", "0"));
            for (Map<String, Object> p : st.table("platforms")) {
                for (Record rec : records(st)) {
                    if (rec.companyId.equals(p.get("id"))) {
                        companies.add(map("title", p.get("name"), "value", p.get("id")));
                        break;
                    }
                }
            }
            return map("sort", List.of(map("title", "综合排序", "value", "1"), map("title", "投资金额", "value", "2"),
                            map("title", "起息日期", "value", "3"), map("title", "收益", "value", "4")),
                    "status", List.of(map("title", "不限", "value", "0"), map("title", "回款中", "value", "1"),
                            map("title", "已结清", "value", "2")),
                    "company", companies);
        });
        s.route("newinvest/getInvestBase", r -> {
            String status = r.get("status", "0");
            String companyId = r.get("companyId", "0");
            List<Record> found = new ArrayList<>();
            for (Record rec : records(st)) {
                if (("1".equals(status) && !rec.inProgress) || ("2".equals(status) && rec.inProgress)
                        || (!"0".equals(companyId) && !companyId.equals(rec.companyId))) {
                    continue;
                }
                found.add(rec);
            }
            switch (r.get("sort", "1")) {
                case "2":
                    found.sort(Comparator.comparingDouble((Record rec) -> rec.amount).reversed());
                    break;
                case "3":
                    found.sort(Comparator.comparing((Record rec) -> rec.begin).reversed());
                    break;
                case "4":
                    found.sort(Comparator.comparingDouble((Record rec) -> rec.gains).reversed());
                    break;
                default:
                    break;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Record rec : Store.page(found, r.getInt("page", 1), r.getInt("limit", 20))) {
                out.add(rec.asInvestmentRecord());
            }
            return out;
        });
        s.route("newinvest/getAllInvestCompany", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : st.table("platforms")) {
                int count = 0;
                double amount = 0, gains = 0;
                for (Record rec : records(st)) {
                    if (rec.inProgress && rec.companyId.equals(p.get("id"))) {
                        count++;
                        amount += rec.amount;
                        gains += rec.gains;
                    }
                }
                if (count > 0) {
                    out.add(map("company_id", p.get("id"), "company_name", p.get("name"), "company_logo", p.get("logo"),
                            "invest_num", String.valueOf(count), "amount", money(amount), "sum_gains", money(gains)));
                }
            }
            return out;
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** One record of the user: a fixed-term loan with its rows, or a flexible holding. */
    static final class Record {
        final Map<String, Object> row;
        final boolean fixed;
        final String companyId;
        final String companyName;
        final String companyLogo;
        final String title;
        final LocalDate begin;
        /** Principal: the amount invested, or a holding's balance. */
        final double amount;
        /** Income: interest and rewards of every row, or a holding's interest so far. */
        final double gains;
        final boolean inProgress;
        final String process;
        final String periodName;
        final String payWayTitle;
        final String accountName;
        final int termDays;

        Record(Store st, Map<String, Object> loan) {
            row = loan;
            fixed = true;
            companyId = String.valueOf(loan.get("pid"));
            Map<String, Object> platform = st.find("platforms", companyId);
            companyName = platform == null ? String.valueOf(loan.get("company_name")) : platform.get("name").toString();
            companyLogo = platform == null ? "" : String.valueOf(platform.get("logo"));
            title = String.valueOf(loan.get("title"));
            begin = LocalDate.parse(loan.get("begin_date").toString());
            amount = num(loan.get("amount"));
            double income = 0;
            int done = 0, open = 0;
            List<Map<String, Object>> rows = TakePenEndpoints.rowsOf(st, loan.get("id").toString());
            for (Map<String, Object> r : rows) {
                income += num(r.get("gain")) + num(r.get("rewards"));
                if (TakePenEndpoints.isOpen(r)) {
                    open++;
                } else {
                    done++;
                }
            }
            gains = income;
            inProgress = open > 0;
            process = done + "/" + rows.size();
            int period = (int) num(loan.get("period"));
            boolean months = "1".equals(loan.get("period_type"));
            periodName = period + (months ? "个月" : "天");
            termDays = months ? period * 30 : period;
            payWayTitle = TakePenEndpoints.payWayName(loan.get("pay_way"));
            Map<String, Object> account = "0".equals(String.valueOf(loan.get("pname_id"))) ? null : st.find("accounts", loan.get("pname_id"));
            accountName = account == null ? "" : account.get("pname").toString();
        }

        Record(Store st, Map<String, Object> alive, boolean flexible) {
            row = alive;
            fixed = false;
            companyId = String.valueOf(alive.get("company_id"));
            Map<String, Object> platform = st.find("platforms", companyId);
            Map<String, Object> product = st.find("alive_products", alive.get("product_id"));
            companyName = platform == null ? "" : platform.get("name").toString();
            companyLogo = platform == null ? "" : String.valueOf(platform.get("logo"));
            title = product == null ? "" : product.get("name").toString();
            begin = LocalDate.parse(alive.get("start_date").toString());
            Map<String, Object> figures = FlexibleEndpoints.figures(st, alive);
            amount = num(figures.get("balance"));
            gains = num(figures.get("total_profit"));
            inProgress = amount > 0;
            process = "活期";
            periodName = "活期";
            termDays = 0;
            payWayTitle = "活期";
            accountName = "";
        }

        String id() {
            return row.get("id").toString();
        }

        String loanType() {
            return fixed ? "1" : "2";
        }

        String beginSeconds() {
            return epoch(begin);
        }

        String showTitle() {
            return companyName.isEmpty() ? title : companyName + "-" + title;
        }

        /** The term group of the distribution. */
        String level() {
            if (!fixed) {
                return "活期";
            }
            return termDays <= 30 ? "1个月以内" : termDays <= 90 ? "1-3个月" : termDays <= 180 ? "3-6个月"
                    : termDays <= 365 ? "6-12个月" : "12个月以上";
        }

        Map<String, Object> asPlatformData() {
            return map("id", id(), "loan_type", loanType(), "is_auto", "0", "is_edit", "1", "title", title, "show_title", showTitle(),
                    "process", process, "amount", money(amount), "all_gains", money(gains), "sum_gains", money(gains),
                    "begin_date", beginSeconds(), "period_name", periodName, "plat_name", accountName,
                    "company_id", companyId, "company_name", companyName, "company_logo", companyLogo,
                    "own_type", String.valueOf(row.get("own_type")), "status", inProgress ? "1" : "2",
                    "pay_way", fixed ? row.get("pay_way") : "", "pay_way_title", payWayTitle,
                    "rate", fixed ? row.get("rate") : "0");
        }

        Map<String, Object> asInvestmentRecord() {
            Map<String, Object> out = asPlatformData();
            out.put("sum_rewards", "0.00");
            return out;
        }
    }

    /** Every record: the fixed-term loans, then the flexible holdings; each group newest first. */
    static List<Record> records(Store st) {
        List<Record> out = new ArrayList<>();
        List<Map<String, Object>> loans = new ArrayList<>(st.table("loans"));
        java.util.Collections.reverse(loans);
        for (Map<String, Object> loan : loans) {
            out.add(new Record(st, loan));
        }
        List<Map<String, Object>> alive = new ArrayList<>(st.table("alive_loans"));
        java.util.Collections.reverse(alive);
        for (Map<String, Object> a : alive) {
            out.add(new Record(st, a, true));
        }
        return out;
    }

    /** A repayment row with its loan and platform, for the calendar and the monthly views. */
    static final class Entry {
        final Map<String, Object> row;
        final Map<String, Object> loan;
        final LocalDate end;
        final double principal;
        final double profit;

        Entry(Map<String, Object> row, Map<String, Object> loan) {
            this.row = row;
            this.loan = loan;
            end = LocalDate.parse(row.get("end_date").toString());
            principal = num(row.get("amount_gain"));
            profit = round(num(row.get("gain")) + num(row.get("rewards")));
        }

        String loanId() {
            return loan.get("id").toString();
        }
    }

    /** Every repayment row (optionally of one platform), by due date. */
    static List<Entry> entries(Store st, int companyId) {
        List<Entry> out = new ArrayList<>();
        for (Map<String, Object> loan : st.table("loans")) {
            if (companyId != 0 && !String.valueOf(companyId).equals(String.valueOf(loan.get("pid")))) {
                continue;
            }
            for (Map<String, Object> row : TakePenEndpoints.rowsOf(st, loan.get("id").toString())) {
                out.add(new Entry(row, loan));
            }
        }
        out.sort(Comparator.comparing((Entry e) -> e.end).thenComparing(e -> Integer.parseInt(e.row.get("id").toString())));
        return out;
    }

    private static Map<String, Object> platform(Store st, String companyId) {
        Map<String, Object> platform = companyId == null || "0".equals(companyId) ? null : st.find("platforms", companyId);
        if (platform == null) {
            throw new StubServer.Fail("参数错误");
        }
        return platform;
    }

    /** The platform homepage header: what is still to come, what was earned, and the average rate. */
    private static Map<String, Object> header(Store st, Map<String, Object> platform) {
        Object id = platform.get("id");
        double waitPrincipal = 0, waitGains = 0, waitRewards = 0, income = 0, overBad = 0, rewards = 0, weighted = 0, principal = 0;
        int count = 0;
        LocalDate next = null;
        for (Record rec : records(st)) {
            if (!rec.companyId.equals(id)) {
                continue;
            }
            count++;
            if (!rec.fixed) {
                waitPrincipal += rec.amount;
                waitGains += rec.gains;
                Map<String, Object> product = st.find("alive_products", rec.row.get("product_id"));
                weighted += rec.amount * (product == null ? 0 : num(product.get("last_rate")));
                principal += rec.amount;
                continue;
            }
            weighted += rec.amount * num(rec.row.get("rate"));
            principal += rec.amount;
            for (Map<String, Object> row : TakePenEndpoints.rowsOf(st, rec.id())) {
                String status = String.valueOf(row.get("status"));
                double gain = num(row.get("gain"));
                double reward = num(row.get("rewards"));
                rewards += reward;
                if (TakePenEndpoints.OVERDUE.equals(status) || TakePenEndpoints.BAD_DEBT.equals(status)) {
                    overBad += num(row.get("amount_gain")) + gain;
                }
                if (TakePenEndpoints.isOpen(row)) {
                    waitPrincipal += num(row.get("amount_gain"));
                    waitGains += gain;
                    waitRewards += reward;
                    LocalDate end = LocalDate.parse(row.get("end_date").toString());
                    next = next == null || end.isBefore(next) ? end : next;
                } else if (!TakePenEndpoints.BAD_DEBT.equals(status)) {
                    income += gain + reward;
                }
            }
        }
        boolean alive = !st.where("alive_products", p -> id.equals(p.get("company_id"))).isEmpty();
        return map("company_name", platform.get("name"), "amount", money(waitPrincipal), "waitGains", money(waitGains),
                "waitRewards", money(waitRewards), "allAmount", money(waitPrincipal + waitGains + waitRewards),
                "allIncome", money(income), "overBadAmount", money(overBad), "allRewards", money(rewards),
                "true_rate", money(principal <= 0 ? 0 : weighted / principal), "invest_num", String.valueOf(count),
                "last_date", next == null ? "" : next.toString(), "isExistAlive", alive ? "1" : "0");
    }

    /** The calendar of a month: type 1 the unsettled rows (待收), type 2 the settled ones. */
    private static Map<String, Object> calendar(Store st, int type, YearMonth month) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries(st, 0)) {
            if (YearMonth.from(e.end).equals(month) && TakePenEndpoints.isOpen(e.row) == (type != 2)) {
                found.add(e);
            }
        }
        double sumAmount = 0, sumGains = 0, sumRewards = 0;
        Map<LocalDate, double[]> days = new LinkedHashMap<>();
        List<Map<String, Object>> details = new ArrayList<>();
        for (Entry e : found) {
            double gain = num(e.row.get("gain"));
            double reward = num(e.row.get("rewards"));
            sumAmount += e.principal;
            sumGains += gain;
            sumRewards += reward;
            double[] day = days.computeIfAbsent(e.end, d -> new double[2]);
            day[0]++;
            day[1] += e.principal + e.profit;
            details.add(map("id", e.row.get("id"), "invest_id", e.loanId(), "company_name", e.loan.get("company_name"),
                    "title", e.loan.get("title"), "phase", e.row.get("phase"), "status", e.row.get("status"),
                    "end_time", epoch(e.end), "amount_gain", e.row.get("amount_gain"), "gain", e.row.get("gain"),
                    "sum_amount", e.principal, "sum_profit", e.profit, "all_amount", round(e.principal + e.profit)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        days.forEach((day, v) -> list.add(map("day", Long.parseLong(epoch(day)), "daynum", (int) v[0], "amount", round(v[1]))));
        return map("num", String.valueOf(found.size()), "sumAmount", round(sumAmount), "sumProfit", round(sumGains + sumRewards),
                "sumGains", round(sumGains), "amount", round(sumAmount), "rewards", round(sumRewards), "list", list, "detail_list", details);
    }

    /** The in-progress records grouped by 1 platform, 2 repayment method, 3 platform account or 4 term. */
    private static List<Map<String, Object>> distribution(Store st, int group) {
        if (group < 1 || group > 4) {
            throw new StubServer.Fail("参数错误");
        }
        Map<String, List<Record>> groups = new LinkedHashMap<>();
        double total = 0;
        for (Record rec : records(st)) {
            if (!rec.inProgress) {
                continue;
            }
            String key = group == 1 ? rec.companyId : group == 2 ? rec.payWayTitle
                    : group == 3 ? (rec.accountName.isEmpty() ? "未设置账号" : rec.accountName) : rec.level();
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(rec);
            total += rec.amount;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Record>> g : groups.entrySet()) {
            double amount = 0;
            List<Map<String, Object>> sublist = new ArrayList<>();
            for (Record rec : g.getValue()) {
                amount += rec.amount;
                sublist.add(map("title", rec.title, "companyName", rec.companyName, "companyLogo", rec.companyLogo,
                        "amount", money(rec.amount), "startDate", rec.begin.toString(), "totalProfit", money(rec.gains),
                        "loanId", rec.id(), "loanType", rec.loanType()));
            }
            Record first = g.getValue().get(0);
            Map<String, Object> item = map("amount", money(amount), "proportionValue", money(total <= 0 ? 0 : amount / total * 100),
                    "sublist", sublist);
            item.put(GROUP_KEYS[group - 1], group == 1 ? first.companyName : g.getKey());
            if (group == 1) {
                item.put("companyId", first.companyId);
            }
            out.add(item);
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> m) -> num(m.get("amount"))).reversed());
        return out;
    }

    /** Every month of the range ("0","0": the whole span of the rows), empty months included. */
    private static List<Map<String, Object>> monthly(Store st, int companyId, String start, String end) {
        List<Entry> all = new ArrayList<>();
        for (Entry e : entries(st, companyId)) {
            if (e.principal + e.profit > 0) {
                all.add(e);
            }
        }
        YearMonth from, to;
        if ("0".equals(start) || "0".equals(end)) {
            if (all.isEmpty()) {
                return new ArrayList<>();
            }
            from = YearMonth.from(all.get(0).end);
            to = YearMonth.from(all.get(all.size() - 1).end);
        } else {
            from = month(start);
            to = month(end);
            if (to.isBefore(from)) {
                throw new StubServer.Fail("结束时间不允许小于开始时间");
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
            double principal = 0, profit = 0;
            List<Map<String, Object>> sublist = new ArrayList<>();
            for (Entry e : all) {
                if (YearMonth.from(e.end).equals(m)) {
                    principal += e.principal;
                    profit += e.profit;
                    Map<String, Object> platform = st.find("platforms", e.loan.get("pid"));
                    sublist.add(map("title", e.loan.get("title"), "companyName", e.loan.get("company_name"),
                            "companyLogo", platform == null ? "" : platform.get("logo"), "amount", e.principal,
                            "profit", e.profit, "end_date", e.end.toString(), "loanId", e.loanId()));
                }
            }
            out.add(map("cur_month", Long.parseLong(epoch(m.atDay(1))), "count_num", String.valueOf(sublist.size()),
                    "all_amount", round(principal + profit), "sum_amount", round(principal), "sum_profit", round(profit), "sublist", sublist));
        }
        return out;
    }

    /** The unsettled rows grouped by due day, with their totals. */
    private static Map<String, Object> backDetail(Store st, int companyId, String start, String end) {
        YearMonth from = "0".equals(start) ? null : month(start);
        YearMonth to = "0".equals(end) ? null : month(end);
        Map<LocalDate, List<Map<String, Object>>> days = new LinkedHashMap<>();
        double principal = 0, profit = 0;
        int count = 0;
        for (Entry e : entries(st, companyId)) {
            YearMonth m = YearMonth.from(e.end);
            if (!TakePenEndpoints.isOpen(e.row) || (from != null && m.isBefore(from)) || (to != null && m.isAfter(to))) {
                continue;
            }
            Map<String, Object> platform = st.find("platforms", e.loan.get("pid"));
            days.computeIfAbsent(e.end, d -> new ArrayList<>()).add(map("investId", e.loanId(),
                    "show_title", e.loan.get("company_name") + "-" + e.loan.get("title"), "phase", e.row.get("phase"),
                    "company_logo", platform == null ? "" : platform.get("logo"), "end_time", epoch(e.end),
                    "sum_amount", e.principal, "sum_profit", e.profit));
            principal += e.principal;
            profit += e.profit;
            count++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        days.forEach((day, rows) -> list.add(map("cur_day", epoch(day), "list", rows)));
        return map("summary", map("count_num", String.valueOf(count), "sum_amount_gain", round(principal), "sum_profit", round(profit)),
                "list", list);
    }

    /** "yyyy-MM" or "yyyyMM". */
    private static YearMonth month(String text) {
        try {
            String t = text.trim().replace("-", "");
            return YearMonth.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4)));
        } catch (RuntimeException e) {
            throw new StubServer.Fail("日期格式不正确");
        }
    }
}
