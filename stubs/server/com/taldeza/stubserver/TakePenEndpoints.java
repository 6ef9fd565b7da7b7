/*
 * Stand-in server: fixed-term records ("loans") and their repayment rows ("loan_rows"), the platform
 * catalogue ("platforms"), templates ("templates"), suggested platforms ("suggested_platforms") and the
 * repayment methods. Platforms and repayment methods come from stubs/server-data/takepen-*.tsv; every
 * other answer is computed from the stored rows. Columns are listed in /work/notes/SERVER.md.
 */
package com.taldeza.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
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
import static com.taldeza.stubserver.Data.readTsv;
import static com.taldeza.stubserver.Data.round;

public final class TakePenEndpoints {

    /** Row status codes (loan_rows.status). */
    public static final String WAITING = "1", RECEIVED = "2", BAD_DEBT = "3", OVERDUE = "4", PREPAID = "5", TRANSFERRED = "6";

    /** The form keys of addLoan/updateLoan that a loan keeps as they are (numbers normalised). */
    private static final String[] LOAN_KEYS = {"title", "rate", "begin_date", "pay_way", "reply_day", "period", "period_type",
            "amount", "reward", "reward_way", "reward_deduction", "cost", "invest_date", "cash_reward", "remark", "pname_id"};

    private static final Map<String, String> PAY_WAYS = new LinkedHashMap<>();

    private TakePenEndpoints() {
    }

    public static void register(StubServer s) {
        if (PAY_WAYS.isEmpty()) {
            for (String[] f : readTsv("/takepen-payways.tsv")) {
                PAY_WAYS.put(f[0], f[1]);
            }
        }
        Data.seed(s.store, "platforms", "/takepen-platforms.tsv", "name", "pyname", "szmname", "logo");

        s.route("newinvest/getPayWayList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            PAY_WAYS.forEach((code, name) -> out.add(map("name", name, "value", code)));
            return out;
        });
        s.route("newinvest/allCompany", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.store.table("platforms")) {
                out.add(map("id", p.get("id"), "name", p.get("name"), "logo", p.get("logo"),
                        "pyname", p.get("pyname"), "szmname", p.get("szmname")));
            }
            return out;
        });
        s.route("newinvest/addSuggestCompany", r -> {
            String name = r.require("name");
            for (Map<String, Object> p : s.store.table("platforms")) {
                if (name.equals(p.get("name"))) {
                    throw new StubServer.Fail("该平台已存在");
                }
            }
            s.store.insert("suggested_platforms", map("name", name, "link", r.get("link", ""), "add_time", now()));
            return new ArrayList<>();
        });

        s.route("newinvest/addLoan", r -> {
            Map<String, Object> loan = new LinkedHashMap<>();
            fillLoan(s.store, loan, r);
            loan.put("own_type", "0");
            loan.put("add_time", now());
            s.store.insert("loans", loan);
            buildRows(s.store, loan);
            if ("1".equals(r.get("save_tpl"))) {
                Map<String, Object> tpl = new LinkedHashMap<>(loan);
                tpl.remove("id");
                tpl.put("loanId", loan.get("id"));
                s.store.insert("templates", tpl);
            }
            return map("invest_id", loan.get("id"));
        });
        s.route("newinvest/updateLoan", r -> {
            Map<String, Object> loan = s.store.get("loans", r.require("id"));
            ownOnly(loan);
            fillLoan(s.store, loan, r);
            s.store.table("loan_rows").removeIf(row -> loan.get("id").equals(row.get("loanId")));
            buildRows(s.store, loan);
            return map("invest_id", loan.get("id"));
        });
        s.route("newinvest/getLoan", r -> asTemplate(s.store, s.store.get("loans", r.require("loanId"))));
        s.route("newinvest/delLoan", r -> {
            Map<String, Object> loan = s.store.get("loans", r.require("loanId"));
            ownOnly(loan);
            s.store.table("loan_rows").removeIf(row -> loan.get("id").equals(row.get("loanId")));
            s.store.delete("loans", loan.get("id"));
            return new ArrayList<>();
        });

        s.route("newinvest/getTplList", r -> {
            String companyId = r.get("companyId", null);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.store.table("templates")) {
                if (companyId == null || companyId.equals(t.get("pid"))) {
                    out.add(0, asTemplate(s.store, t));
                }
            }
            return out;
        });
        s.route("newinvest/delTplById", r -> {
            if (!s.store.delete("templates", r.require("id"))) {
                throw new StubServer.Fail("模板不存在");
            }
            return new ArrayList<>();
        });

        s.route("newinvest/getLoanBase", r -> base(s.store, s.store.get("loans", r.require("loanId"))));
        s.route("newinvest/getNewLoanDetail", r -> {
            s.store.get("loans", r.require("loanId"));
            List<Map<String, Object>> rows = Store.page(rowsOf(s.store, r.get("loanId")), r.getInt("page", 1), r.getInt("limit", 20));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                out.add(map("id", row.get("id"), "status", row.get("status"), "phase", row.get("phase"),
                        "amount_gain", row.get("amount_gain"), "gain", row.get("gain"), "rewards", row.get("rewards"),
                        "end_time", row.get("end_time")));
            }
            return out;
        });
        s.route("newinvest/opAheadLoanAmount", r -> {
            double principal = 0;
            for (Map<String, Object> row : rowsOf(s.store, s.store.get("loans", r.require("loanId")).get("id").toString())) {
                if (isOpen(row)) {
                    principal += num(row.get("amount_gain"));
                }
            }
            return map("amount", money(principal));
        });
        s.route("newinvest/opLoan", r -> {
            Map<String, Object> row = s.store.get("loan_rows", r.require("detailId"));
            ownOnly(s.store.get("loans", row.get("loanId")));
            String status = r.require("status");
            if (!RECEIVED.equals(status) && !BAD_DEBT.equals(status) && !OVERDUE.equals(status) && !WAITING.equals(status)) {
                throw new StubServer.Fail("状态不正确");
            }
            if (!isOpen(row)) {
                throw new StubServer.Fail("该期回款已处理");
            }
            row.put("status", status);
            row.put("real_date", RECEIVED.equals(status) || BAD_DEBT.equals(status) ? LocalDate.now().toString() : "");
            return new ArrayList<>();
        });
        s.route("newinvest/opAheadLoan", r -> settleRest(s.store, r.require("loanId"), r.require("amount"), PREPAID));
        s.route("newinvest/transferLoan", r -> settleRest(s.store, r.require("loanId"), r.require("amount"), TRANSFERRED));
        s.route("newinvest/updateInvestsDetail", r -> {
            Map<String, Object> row = s.store.get("loan_rows", r.require("detailId"));
            ownOnly(s.store.get("loans", row.get("loanId")));
            double amount = number(r.require("amount"), "本金");
            double gains = number(r.require("gains"), "收益");
            if (amount < 0 || gains < 0) {
                throw new StubServer.Fail("金额不能为负数");
            }
            LocalDate end = date(r.require("endDate"), "回款日期");
            row.put("amount_gain", money(amount));
            row.put("gain", money(gains));
            row.put("end_date", end.toString());
            row.put("end_time", epoch(end));
            return new ArrayList<>();
        });
    }

    /** The repayment rows of a loan, in phase order. */
    public static List<Map<String, Object>> rowsOf(Store s, String loanId) {
        List<Map<String, Object>> rows = s.where("loan_rows", row -> String.valueOf(loanId).equals(row.get("loanId")));
        rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row.get("phase").toString().split("/")[0])));
        return rows;
    }

    /** The name of a repayment-method code ("" when unknown). */
    public static String payWayName(Object code) {
        return PAY_WAYS.getOrDefault(String.valueOf(code), "");
    }

    /** Waiting or overdue: not settled yet. */
    public static boolean isOpen(Map<String, Object> row) {
        return WAITING.equals(row.get("status")) || OVERDUE.equals(row.get("status"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Checks the addLoan/updateLoan form and copies it into the loan row. */
    private static void fillLoan(Store store, Map<String, Object> loan, StubServer.Request r) {
        Map<String, Object> platform = store.find("platforms", r.require("pid"));
        if (platform == null) {
            throw new StubServer.Fail("平台不存在");
        }
        r.require("title");
        double amount = number(r.require("amount"), "投资金额");
        number(r.require("rate"), "年化利率");
        date(r.require("begin_date"), "起息日期");
        String payWay = r.require("pay_way");
        if (!PAY_WAYS.containsKey(payWay)) {
            throw new StubServer.Fail("还款方式不存在");
        }
        int period = (int) number(r.require("period"), "期限");
        String periodType = r.get("period_type", "1");
        if (amount <= 0 || period <= 0) {
            throw new StubServer.Fail("金额和期限必须大于0");
        }
        if (("6".equals(payWay) || "7".equals(payWay)) && (!"1".equals(periodType) || period % 3 != 0)) {
            throw new StubServer.Fail("按季的还款方式期限须为3个月的整数倍");
        }
        if ("5".equals(payWay)) {
            int day = r.getInt("reply_day", 0);
            if (day < 1 || day > 28) {
                throw new StubServer.Fail("付息日须为1-28之间的数字");
            }
        }
        for (String key : LOAN_KEYS) {
            loan.put(key, r.get(key, ""));
        }
        for (String key : new String[]{"reward", "reward_deduction", "cost", "cash_reward"}) {
            loan.put(key, r.get(key, "").trim().isEmpty() ? "0" : String.valueOf(number(r.get(key), key)).replaceAll("\\.0$", ""));
        }
        loan.put("period_type", periodType);
        loan.put("reward_way", r.get("reward_way", "1"));
        loan.put("pname_id", r.get("pname_id", "0"));
        loan.put("pid", platform.get("id"));
        loan.put("company_name", platform.get("name"));
        loan.put("pay_way_name", PAY_WAYS.get(payWay));
    }

    /** A loan or template as the app's TemplateData. */
    private static Map<String, Object> asTemplate(Store store, Map<String, Object> t) {
        Map<String, Object> platform = store.find("platforms", t.get("pid"));
        Map<String, Object> account = "0".equals(t.get("pname_id")) ? null : store.find("accounts", t.get("pname_id"));
        return map("id", t.get("id"), "company_id", t.get("pid"), "company_title", t.get("company_name"),
                "logo", platform == null ? "" : platform.get("logo"), "title", t.get("title"), "amount", t.get("amount"),
                "rate", t.get("rate"), "begin_date", t.get("begin_date"), "invest_date", t.get("invest_date"),
                "remark", t.get("remark"), "pay_way", t.get("pay_way"), "pay_way_title", payWayName(t.get("pay_way")),
                "reply_day", t.get("reply_day"), "period", t.get("period"), "period_type", t.get("period_type"),
                "cash_reward", t.get("cash_reward"), "reward_amount", t.get("reward"), "reward_way", t.get("reward_way"),
                "reward_deduction", t.get("reward_deduction"), "rate_fee", t.get("cost"),
                "pname", account == null ? "" : account.get("pname"), "pname_id", account == null ? "0" : account.get("id"));
    }

    /** getLoanBase: the loan with every header figure computed from its rows. */
    private static Map<String, Object> base(Store store, Map<String, Object> loan) {
        double waitedAmount = 0, waitedGains = 0, received = 0, allGains = 0;
        double amount = num(loan.get("amount"));
        boolean months = "1".equals(loan.get("period_type"));
        LocalDate begin = LocalDate.parse(loan.get("begin_date").toString());
        // the real yearly return is earned on the principal still out: principal x years, row by row
        double left = amount, lentYears = 0, from = 0;
        for (Map<String, Object> row : rowsOf(store, loan.get("id").toString())) {
            double to = yearsSince(begin, LocalDate.parse(row.get("end_date").toString()), months);
            lentYears += Math.max(left, 0) * (to - from);
            left -= num(row.get("amount_gain"));
            from = to;
            double gain = num(row.get("gain")) + num(row.get("rewards"));
            allGains += gain;
            if (isOpen(row)) {
                waitedAmount += num(row.get("amount_gain"));
                waitedGains += gain;
            } else if (!BAD_DEBT.equals(row.get("status"))) {
                received += num(row.get("amount_gain")) + gain;
            }
        }
        int period = (int) num(loan.get("period"));
        double trueRate = lentYears <= 0 ? 0 : (allGains + num(loan.get("reward_deduction"))) / lentYears * 100;
        Map<String, Object> platform = store.find("platforms", loan.get("pid"));
        Map<String, Object> out = new LinkedHashMap<>(loan);
        out.put("company_id", loan.get("pid"));
        out.put("company_logo", platform == null ? "" : platform.get("logo"));
        out.put("rate_fee", loan.get("cost"));
        out.put("reward_amount", loan.get("reward"));
        out.put("period_name", period + (months ? "个月" : "天"));
        out.put("pay_way_name", payWayName(loan.get("pay_way")));
        out.put("waitedAmount", money(waitedAmount));
        out.put("waitedGains", money(waitedGains));
        out.put("waitedSum", money(waitedAmount + waitedGains));
        out.put("receivedAmount", money(received));
        out.put("true_rate", money(trueRate));
        out.put("show_title", map("amount", "投标金额", "pay_way", "还款方式", "receivedAmount", "已收金额", "rate", "预期年化",
                "rate_fee", "平台服务费率", "begin_date", "起息日期", "invest_date", "投标日期", "period", "投资期限",
                "sumRewards", "总奖励", "waitedSum", "待收总额(元)", "waitedAmount", "待收本金", "waitedGains", "待收收益",
                "true_rate", "实际年化"));
        return out;
    }

    /** Years from begin to day: months and the part of a month on a term in months, else days / 365. */
    private static double yearsSince(LocalDate begin, LocalDate day, boolean months) {
        if (!months) {
            return ChronoUnit.DAYS.between(begin, day) / 365.0;
        }
        int whole = 0;
        while (!begin.plusMonths(whole + 1).isAfter(day)) {
            whole++;
        }
        LocalDate start = begin.plusMonths(whole);
        return (whole + ChronoUnit.DAYS.between(start, day) / (double) ChronoUnit.DAYS.between(start, begin.plusMonths(whole + 1))) / 12;
    }

    /**
     * Prepayment / transfer: every unsettled row gets the given status; the amount paid is booked on the first
     * of them (principal first, anything above the outstanding principal as interest), the rest carry nothing.
     */
    private static Object settleRest(Store store, String loanId, String amountText, String status) {
        Map<String, Object> loan = store.get("loans", loanId);
        ownOnly(loan);
        double paid = number(amountText, "金额");
        if (paid <= 0) {
            throw new StubServer.Fail("请输入大于0的金额");
        }
        List<Map<String, Object>> open = new ArrayList<>();
        double principal = 0;
        for (Map<String, Object> row : rowsOf(store, loanId)) {
            if (isOpen(row)) {
                open.add(row);
                principal += num(row.get("amount_gain"));
            }
        }
        if (open.isEmpty()) {
            throw new StubServer.Fail("没有待收的回款");
        }
        String today = LocalDate.now().toString();
        for (int i = 0; i < open.size(); i++) {
            Map<String, Object> row = open.get(i);
            row.put("status", status);
            row.put("real_date", today);
            row.put("amount_gain", money(i == 0 ? Math.min(paid, principal) : 0));
            row.put("gain", money(i == 0 ? Math.max(0, paid - principal) : 0));
            row.put("rewards", money(0));
            if (i == 0) {
                row.put("end_date", today);
                row.put("end_time", epoch(LocalDate.now()));
            }
        }
        return new ArrayList<>();
    }

    /** (Re)builds the repayment rows of a loan from its amount, rate, term, start date and method. */
    static void buildRows(Store store, Map<String, Object> loan) {
        List<double[]> plan = new ArrayList<>();
        List<LocalDate> dates = new ArrayList<>();
        Schedule.build(num(loan.get("amount")) + num(loan.get("reward_deduction")), num(loan.get("rate")) / 100,
                (int) num(loan.get("period")), "1".equals(loan.get("period_type")), String.valueOf(loan.get("pay_way")),
                LocalDate.parse(loan.get("begin_date").toString()), (int) num(loan.get("reply_day")), dates, plan);
        int n = plan.size();
        double fee = num(loan.get("cost")) / 100;
        double reward = num(loan.get("reward"));
        String way = String.valueOf(loan.get("reward_way"));
        double rewardLeft = reward;
        for (int i = 0; i < n; i++) {
            double rewards = 0;
            if ("2".equals(way)) {
                rewards = i == n - 1 ? rewardLeft : round(reward / n);
                rewardLeft = round(rewardLeft - rewards);
            } else if ("3".equals(way) ? i == n - 1 : i == 0) {
                rewards = reward;
            }
            if (i == 0) {
                rewards += num(loan.get("cash_reward"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("loanId", loan.get("id"));
            row.put("phase", (i + 1) + "/" + n);
            row.put("end_date", dates.get(i).toString());
            row.put("end_time", epoch(dates.get(i)));
            row.put("amount_gain", money(plan.get(i)[0]));
            row.put("gain", money(plan.get(i)[1] * (1 - fee)));
            row.put("rewards", money(rewards));
            row.put("status", WAITING);
            row.put("real_date", "");
            store.insert("loan_rows", row);
        }
    }

    /** Repayment schedules: one {principal, interest} pair and one due date per period. */
    static final class Schedule {

        private Schedule() {
        }

        static void build(double p, double yearRate, int n, boolean months, String payWay, LocalDate begin, int replyDay,
                          List<LocalDate> dates, List<double[]> plan) {
            double m = yearRate / 12;
            if (!months && !"5".equals(payWay)) {
                // a term in days is paid in one go
                dates.add(begin.plusDays(n));
                plan.add(new double[]{p, round(p * yearRate * n / 365)});
                return;
            }
            switch (payWay) {
                case "1": { // 等额本息
                    double pay = m == 0 ? p / n : p * m * Math.pow(1 + m, n) / (Math.pow(1 + m, n) - 1);
                    double left = p;
                    for (int i = 1; i <= n; i++) {
                        double interest = round(left * m);
                        double principal = i == n ? left : round(pay - interest);
                        left = round(left - principal);
                        dates.add(begin.plusMonths(i));
                        plan.add(new double[]{principal, interest});
                    }
                    break;
                }
                case "2": // 按月付息到期还本
                    for (int i = 1; i <= n; i++) {
                        dates.add(begin.plusMonths(i));
                        plan.add(new double[]{i == n ? p : 0, round(p * m)});
                    }
                    break;
                case "4": { // 等额本金
                    double left = p;
                    for (int i = 1; i <= n; i++) {
                        double principal = i == n ? left : round(p / n);
                        dates.add(begin.plusMonths(i));
                        plan.add(new double[]{principal, round(left * m)});
                        left = round(left - principal);
                    }
                    break;
                }
                case "5": { // 固定付息日: interest on the pay day of each month, principal at the end
                    LocalDate end = months ? begin.plusMonths(n) : begin.plusDays(n);
                    LocalDate from = begin;
                    LocalDate day = begin.withDayOfMonth(replyDay);
                    while (true) {
                        if (!day.isAfter(from)) {
                            day = day.plusMonths(1);
                            continue;
                        }
                        LocalDate due = day.isBefore(end) ? day : end;
                        dates.add(due);
                        plan.add(new double[]{due.equals(end) ? p : 0, round(p * yearRate * ChronoUnit.DAYS.between(from, due) / 365)});
                        if (due.equals(end)) {
                            break;
                        }
                        from = due;
                    }
                    break;
                }
                case "6": { // 按月付息按季等额本金
                    double left = p;
                    int quarters = n / 3;
                    for (int i = 1; i <= n; i++) {
                        double principal = i % 3 != 0 ? 0 : i == n ? left : round(p / quarters);
                        dates.add(begin.plusMonths(i));
                        plan.add(new double[]{principal, round(left * m)});
                        left = round(left - principal);
                    }
                    break;
                }
                case "7": // 按季付息到期还本
                    for (int i = 3; i <= n; i += 3) {
                        dates.add(begin.plusMonths(i));
                        plan.add(new double[]{i == n ? p : 0, round(p * m * 3)});
                    }
                    break;
                default: // 3 到期还本息
                    dates.add(begin.plusMonths(n));
                    plan.add(new double[]{p, round(p * m * n)});
                    break;
            }
        }
    }
}
