/*
 * Builds repayment schedules under several repayment schemes, each static calc method returning a
 * CalculateData that holds one HistoryData row per payment plus the pre-tax interest total. Each
 * row carries a period label such as "01期", a payment date, the principal repaid, the interest
 * multiplied by (1 - taxRate) and, through applyReward, a share of a bonus chosen by the model
 * string. Dates travel as yyyy-MM-dd strings and are moved with addMonths, addDays, daysBetween
 * and lastDayOfMonth, which parse them onto a Calendar in the default time zone. Amounts are
 * stored as strings from NumberFormatUtils.formatNumber, while rewards are stored as raw doubles.
 * calcEqualPrincipalRate and calcAnnuityRate also compute an annualised return as a percentage
 * string.
 */
package com.taldeza.remember.util;

import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.remember.bean.CalculateData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepaymentCalculator {

    /**
     * 复利到期一次性还本付息
     *
     * @param money    本金
     * @param rate     年化率
     * @param term     月数或日数
     * @param date     起息时间
     * @param termType 日标 or 月标
     * @param reward   每期返还红包
     * @param taxRate  印花税、利息税等
     * @param model    返还方式
     */
    public static CalculateData calcCompoundLumpSum(double money, double rate, int term, String date, String termType, double reward, double taxRate, String model) {
        // Produces one row: interest compounds once per period over term periods, and principal
        // plus all interest fall due at maturity.
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        double totalRateMoney; //利息总额
        // For example, money 10000, rate 0.01 and term 2 give 10000 × 1.0201 − 10000 = 201; the
        // row shows it after tax while setRateMoney keeps the pre-tax 201.
        totalRateMoney = Math.pow(1 + rate, term) * money - money;

        CalculateData.HistoryData history = new CalculateData.HistoryData();
        history.setHisTerm("01期");
        history.setHisMoney(NumberFormatUtils.formatNumber(money));
        history.setHisBenefit(NumberFormatUtils.formatNumber(totalRateMoney * (1 - taxRate)));
        // termType "1" counts term in months; any other value, including null, counts it in days.
        if ("1".equals(termType)) {  //月标
            history.setHisDate(addMonths(date, term));
        } else {
            history.setHisDate(addDays(date, term));
        }
        // With model "起息返" the row's reward is 0; any other model puts the whole reward on this
        // single row.
        if (!"起息返".equals(model)) {
            history.setHisReward(reward);
        } else {
            history.setHisReward(0);
        }
        historylist.add(history);


        data.setHistoryDatas(historylist);
        data.setRateMoney(totalRateMoney);
        return data;
    }

    /**
     * 等额本金
     *
     * @param money    本金
     * @param rate     年利率
     * @param term     月数
     * @param date     起息时间
     * @param termType 月标or日标
     */
    public static CalculateData calcEqualPrincipal(double money, double rate, int term, String date, String termType, String model, double reward, double taxRate) {
        // Each row shows principal money/term and interest money × rate, the same in every period,
        // because interest is charged on the full money each time.
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();


        // totalPrincipal is one period's payment and totalRate the interest over all periods;
        // money 1200, rate 0.01, term 12 give 100 + 12 = 112 and 144.
        double totalPrincipal = money / term + money * rate;
        double totalRate = money * rate * term;
        for (int i = 0; i < term; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i + 1) + "期");
            // Taking one period's interest off the payment leaves the principal share: 112 −
            // 144/12 = 100.
            history.setHisMoney(NumberFormatUtils.formatNumber(totalPrincipal - totalRate / term));
            history.setHisBenefit(NumberFormatUtils.formatNumber(totalRate / term * (1 - taxRate)));
            if ("1".equals(termType)) {  //月标
                // Row i falls i + 1 months, or days, after the start date.
                history.setHisDate(addMonths(date, i + 1));
            } else {
                history.setHisDate(addDays(date, i + 1));
            }
            applyReward(history, term, i, model, reward);
            historylist.add(history);
        }


        data.setHistoryDatas(historylist);
        data.setRateMoney(totalRate);
        return data;
    }

    /**
     * 按自然月或者自定义的日
     *
     * @param money    本金
     * @param rate     年利率
     * @param term     月数
     * @param date     起息日期
     * @param dueDay   每月还息日（1-31）
     * @param termType 月标or日标
     */
    public static CalculateData calcByStartDay(double money, double rate, int term, String date, int dueDay, String termType, String model, double reward, double taxRate) {
        // Interest-only schedule with interest paid on day dueDay of each month and principal at
        // maturity; rate is applied per elapsed day, so each row's interest is days × money ×
        // rate.
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        double totalRateMoney = 0;
        // date must be yyyy-MM-dd; its third field is the start day of the month.
        String[] datearray = date.split("-");
        int startDay = Integer.parseInt(datearray[2]);

        if ("1".equals(termType)) {  //月标

            // Example: start 2024-01-10, dueDay 15, term 2 give rows on 2024-01-15 (5 days),
            // 2024-02-15 (31 days) and 2024-03-10 (24 days, with principal).
            if (dueDay > startDay) {  //还息日大于起息日
                // One extra row, because the partial first and last months are paid apart from the
                // term − 1 full months between them.
                int all_times = term + 1;
                int diffDays = dueDay - startDay;
                String sDate = addDays(date, diffDays);
                for (int i = 0; i < all_times; i++) {
                    CalculateData.HistoryData history = new CalculateData.HistoryData();
                    history.setHisTerm(String.format("%02d", i + 1) + "期");
                    if (i != all_times - 1) {
                        String mDate = addMonths(sDate, i);
                        history.setHisDate(mDate);
                        history.setHisMoney(NumberFormatUtils.formatNumber(0.0));

                        if (i == 0) {
                            double rateMoney = diffDays * money * rate;
                            history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                            totalRateMoney += rateMoney;
                        } else {
                            // A full month's interest uses the length of the month before this due
                            // date, so 2024-02-15 uses January's 31.
                            String pDate = addMonths(mDate, -1);   //前一个月
                            double rateMoney = lastDayOfMonth(pDate) * rate * money;
                            history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                            totalRateMoney += rateMoney;
                        }
                    } else {
                        history.setHisDate(addMonths(date, term));
                        history.setHisMoney(NumberFormatUtils.formatNumber(money));
                        // The final stub runs from the last due date to maturity: days of the
                        // month before maturity minus (dueDay − startDay), here 29 + 10 − 15 = 24,
                        // and 5 + 31 + 24 = 60 matches 2024-01-10 to 2024-03-10.
                        double rateMoney = (lastDayOfMonth(addMonths(date, term - 1)) + startDay - dueDay) * rate * money;
                        history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                        totalRateMoney += rateMoney;
                    }
                    // Reward shares are split over all_times rows, not over term.
                    applyReward(history, all_times, i, model, reward);
                    historylist.add(history);
                }
            } else if (dueDay < startDay) {  //还息日小于起息日
                int all_times = term + 1;
                // The first due date falls in the next month: 2024-01-20 with dueDay 5 gives 31 −
                // 20 + 5 = 16 days, so sDate is 2024-02-05.
                int diffDays = lastDayOfMonth(date) - startDay + dueDay;
                String sDate = addDays(date, diffDays);
                for (int i = 0; i < all_times; i++) {
                    CalculateData.HistoryData history = new CalculateData.HistoryData();
                    history.setHisTerm(String.format("%02d", i + 1) + "期");
                    if (i != all_times - 1) {
                        history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
                        if (i == 0) {
                            history.setHisDate(sDate);
                            double rateMoney = diffDays * rate * money;
                            history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                            totalRateMoney += rateMoney;
                        } else {
                            history.setHisDate(addMonths(sDate, i));
                            // Full-month interest uses the length of the month holding the
                            // previous due date, e.g. February's 29 for the row on 2024-03-05.
                            String pDate = addMonths(sDate, i - 1);
                            double rateMoney = lastDayOfMonth(pDate) * rate * money;
                            history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                            totalRateMoney += rateMoney;
                        }
                    } else {   //最后一期
                        history.setHisMoney(NumberFormatUtils.formatNumber(money));
                        history.setHisDate(addMonths(date, term));
                        // The final stub is startDay − dueDay days, here 20 − 5 = 15, and 16 + 29
                        // + 15 = 60 covers 2024-01-20 to 2024-03-20.
                        double rateMoney = (startDay - dueDay) * money * rate;
                        history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                        totalRateMoney += rateMoney;
                    }
                    applyReward(history, all_times, i, model, reward);
                    historylist.add(history);
                }

            } else { //还息日等于起息日


                // When the days match, each of the term rows falls on a monthly anniversary of the
                // start date, so no stub rows are needed.
                for (int i = 1; i <= term; i++) {
                    CalculateData.HistoryData history = new CalculateData.HistoryData();
                    history.setHisTerm(String.format("%02d", i) + "期");


                    history.setHisDate(addMonths(date, i));    //该月的终止日期
                    String preDate = addMonths(date, i - 1);  //该月的开始日期  也是上月的终止日期
                    // Interest uses the length of the month in which this period starts.
                    double rateMoney = lastDayOfMonth(preDate) * rate * money;
                    history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                    totalRateMoney += rateMoney;
                    if (i < term) {
                        history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
                    } else {
                        history.setHisMoney(NumberFormatUtils.formatNumber(money));
                    }
                    // i − 1 turns the 1-based loop counter into the 0-based index that applyReward
                    // compares with term − 1.
                    applyReward(history, term, i - 1, model, reward);
                    historylist.add(history);
                }


            }
        } else {  //日标
            // For a day-count term, walks each day from start + 1 to start + term, emitting a row
            // on every day whose day of month equals dueDay and a final row with the principal on
            // the maturity day.
            String sDate;
            for (int i = 1; i <= term; i++) {
                sDate = addDays(date, i);
                String[] strs = sDate.split("-");
                int countDay = Integer.parseInt(strs[2]);
                // The i < term check keeps a due day that falls on maturity from making two rows;
                // the else branch then builds the one final row.
                if (dueDay == countDay && i < term) {  //这个等于日期就是还息日
                    CalculateData.HistoryData history = new CalculateData.HistoryData();
                    history.setHisDate(sDate);
                    history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
                    history.setHisTerm(String.format("%02d", historylist.size() + 1) + "期");

                    int times;
                    if (historylist.isEmpty()) {
                        // Interest days run from the previous row's date, or from the start date
                        // for the first row, so the rows' days add up to term.
                        times = daysBetween(date, sDate);
                    } else {
                        times = daysBetween(historylist.get(historylist.size() - 1).getHisDate(), sDate);
                    }

                    double rateMoney = times * money * rate;
                    totalRateMoney += rateMoney;
                    history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                    historylist.add(history);
                } else {
                    if (i == term) { //如果最终期 还没有达到还息日对应期，那么最后一期就是还息日
                        CalculateData.HistoryData history = new CalculateData.HistoryData();
                        history.setHisDate(sDate);
                        history.setHisTerm(String.format("%02d", historylist.size() + 1) + "期");
                        history.setHisMoney(NumberFormatUtils.formatNumber(money));

                        int times;
                        if (historylist.isEmpty()) {
                            times = daysBetween(date, sDate);
                        } else {
                            times = daysBetween(historylist.get(historylist.size() - 1).getHisDate(), sDate);
                        }
                        double rateMoney = times * money * rate;
                        history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                        totalRateMoney += rateMoney;

                        historylist.add(history);
                    }
                }
            }

            // Rewards are applied after the walk because the row count is only known once every
            // day has been visited.
            for (int i = 0; i < historylist.size(); i++) {
                applyReward(historylist.get(i), historylist.size(), i, model, reward);
            }

        }

        data.setHistoryDatas(historylist);
        data.setRateMoney(totalRateMoney);
        return data;
    }

    /**
     * 按月付息 按季还本
     *
     * @param money   本金
     * @param rate    年利率
     * @param term    月数
     * @param date    起息日期
     * @param model   返还方式
     * @param reward  红包
     * @param taxRate 印花税
     */
    public static CalculateData calcQuarterly(double money, double rate, int term, String date, String model, double reward, double taxRate) {
        // Monthly interest on the remaining balance, with principal repaid in equal parts every
        // third month.
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        // term / 3 truncates, and the loop repays on exactly term / 3 months, so the shares add up
        // to money; 6000 over 6 months gives 3000 per quarter.
        double quarMoney = money / (term / 3);
        double quarRateMoney;
        double totalRateMoney = 0;
        double remainPrincipal = money;//剩余本金
        for (int i = 1; i <= term; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i) + "期");
            history.setHisDate(addMonths(date, i));

            applyReward(history, term, i - 1, model, reward);
            if (i % 3 == 0) {
                history.setHisMoney(NumberFormatUtils.formatNumber(quarMoney));
                // The repayment month's interest is charged on the balance before this quarter's
                // principal comes off.
                quarRateMoney = remainPrincipal * rate;
                history.setHisBenefit(NumberFormatUtils.formatNumber(quarRateMoney * (1 - taxRate)));
                totalRateMoney += quarRateMoney;
                // After k quarters the balance is money − k × quarMoney: in the example 3000
                // remains after month 3, and months 4 to 6 earn interest on it.
                remainPrincipal = money - (quarMoney * i / 3);
            } else {
                history.setHisMoney(NumberFormatUtils.formatNumber(0.0));

                history.setHisBenefit(NumberFormatUtils.formatNumber(remainPrincipal * rate * (1 - taxRate)));
                totalRateMoney += remainPrincipal * rate;
            }
            historylist.add(history);
        }
        data.setHistoryDatas(historylist);
        data.setRateMoney(totalRateMoney);
        return data;
    }

    /**
     * 按日付息 到期还本
     *
     * @param money   本金
     * @param rate    日利率
     * @param term    天数
     * @param date    起息日期
     * @param model   返还方式
     * @param reward  红包
     * @param taxRate 印花税
     */
    public static CalculateData calcInterestOnly(double money, double rate, int term, String date, String model, double reward, double taxRate) {
        // One row per day, each paying money × rate, with principal on the last row; term 3 gives
        // rows at start + 1, + 2 and + 3 days.
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        for (int i = 0; i < term; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i + 1) + "期");
            history.setHisBenefit(NumberFormatUtils.formatNumber(money * rate * (1 - taxRate)));
            history.setHisDate(addDays(date, i + 1));

            applyReward(history, term, i, model, reward);
            if (i == term - 1) {
                history.setHisMoney(NumberFormatUtils.formatNumber(money));
            } else {
                history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
            }
            historylist.add(history);
        }
        data.setHistoryDatas(historylist);
        data.setRateMoney(money * rate * term);
        return data;
    }

    /**
     * 按季计息 到期一次性还本付息
     *
     * @param money   本金
     * @param rate    年利率
     * @param term    月数
     * @param date    起息日期
     * @param model   返还方式
     * @param reward  红包
     * @param taxRate 印花税
     */
    public static CalculateData calcQuarterlyInterest(double money, double rate, int term, String date, String model, double reward, double taxRate) {
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        // One row per whole quarter in term, each paying three months of interest and dated every
        // third month from the start.
        for (int i = 0; i < term / 3; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i + 1) + "期");
            history.setHisBenefit(NumberFormatUtils.formatNumber(money * rate * 3 * (1 - taxRate)));
            history.setHisDate(addMonths(date, (i + 1) * 3));

            applyReward(history, term / 3, i, model, reward);
            // term / 3 − i is 1 only on the last row, which also repays the principal.
            if (term / 3 - i == 1) {
                history.setHisMoney(NumberFormatUtils.formatNumber(money));
            } else {
                history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
            }
            historylist.add(history);
        }
        data.setHistoryDatas(historylist);
        data.setRateMoney(money * rate * term);
        return data;
    }

    /**
     * 到期一次性还本付息
     *
     * @param money   本金
     * @param rate    年利率
     * @param term    月数
     * @param date    起息日期
     * @param model   返还方式
     * @param reward  红包
     * @param taxRate 印花税
     */
    public static CalculateData calcSingleTermLump(double money, double rate, int term, String date, String termType, String model, double reward, double taxRate) {
        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        // Two rows: the first, dated on the start date itself, pays all interest money × rate ×
        // term; the second, at maturity, repays the principal with zero interest.
        for (int i = 1; i <= 2; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i) + "期");

            if (i == 1) {
                history.setHisBenefit(NumberFormatUtils.formatNumber(money * rate * term * (1 - taxRate)));
                history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
                history.setHisDate(date);
            } else if (i == 2) {
                // termType "1" adds term as months; any other value adds it as days.
                if ("1".equals(termType)) {
                    history.setHisDate(addMonths(date, term));
                } else {
                    history.setHisDate(addDays(date, term));
                }
                history.setHisBenefit(NumberFormatUtils.formatNumber(0.0));
                history.setHisMoney(NumberFormatUtils.formatNumber(money));
            }
            historylist.add(history);
        }
        // "每期返" splits the reward across the two rows, and "到期返" sets the full reward on the
        // last row.
        for (int i = 0; i < historylist.size(); i++) {
            if ("每期返".equals(model)) {
                historylist.get(i).setHisReward(reward / 2);
            } else if ("到期返".equals(model)) {
                if (i == historylist.size() - 1) {
                    historylist.get(i).setHisReward(reward);
                }
            }
        }
        data.setHistoryDatas(historylist);
        data.setRateMoney(money * rate * term);
        return data;
    }


    /**
     * Sets a row's bonus: "每期返" gives every row reward / term, e.g. 120 over 12 rows is 10 each;
     * "到期返" gives the whole reward only to the row whose index i is term − 1; any other model
     * leaves the row's reward unchanged. term must be the number of rows actually built and i the
     * row's 0-based index.
     */
    public static void applyReward(CalculateData.HistoryData history, int term, int i, String model, double reward) {
        if ("每期返".equals(model)) {
            history.setHisReward(reward / term);
        } else if ("到期返".equals(model)) {
            if (i == term - 1) {
                history.setHisReward(reward);
            }
        }
    }

    public static CalculateData calcEqualPrincipalRate(double raiseMoney, double money, double rate, int term, String date, String termType, String model, double reward, double quest, double warrant, double tax) {
        double totalRateMoney; //利息总额
        double paybackTotal;
        double paybackRate;


        // The mean of the first payment (money/term + money × rate) and the last (money/term × (1
        // + rate)), times term, less money; money 1200, rate 0.01, term 12 give (112 + 101) / 2 ×
        // 12 − 1200 = 78.
        totalRateMoney = (money / term + money * rate + money / term * (1 + rate)) / 2 * term - money;

        // Bonus, quest and warrant amounts are spread evenly over the periods and counted as extra
        // return in each one.
        double rest = (reward + quest + warrant) / term;

        paybackRate = 0;
        paybackTotal = money / term;
        // totalMoney is the share of raiseMoney repaid each period; old_money below is the part of
        // raiseMoney still outstanding when period i starts, which stays above 0 for every i <
        // term.
        double totalMoney = raiseMoney / term;

        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        for (int i = 0; i < term; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i + 1) + "期");
            history.setHisMoney(NumberFormatUtils.formatNumber(paybackTotal));
            double old_money = raiseMoney - i * (totalMoney);
            // old_rate is the remaining principal, so interest falls by money/term × rate each
            // period: 12, 11, …, 1 in the example.
            double old_rate = money - i * paybackTotal;
            double rateValue = old_rate * rate * (1 - tax);
            history.setHisBenefit(NumberFormatUtils.formatNumber(rateValue));
            if ("1".equals(termType)) {  //月标
                history.setHisDate(addMonths(date, i + 1));
                // Each period's return (bonus share plus after-tax interest) over the outstanding
                // raised amount is annualised by 12 for months or 365 for days and weighted by
                // totalMoney; the weights sum to raiseMoney, so dividing by raiseMoney below gives
                // the plain mean of those rates.
                paybackRate += (rest + rateValue) * 12 / (old_money) * totalMoney;
            } else {
                history.setHisDate(addDays(date, i + 1));
                paybackRate += (rest + rateValue) * 365 / (old_money) * totalMoney;
            }
            applyReward(history, term, i, model, reward);
            historylist.add(history);
        }


        data.setHistoryDatas(historylist);
        // Stored as a formatted percentage string with a "%" suffix.
        data.setRate(NumberFormatUtils.formatNumber(paybackRate / raiseMoney * 100) + "%");
        data.setRateMoney(totalRateMoney);
        return data;
    }

    /**
     * 等额本息正常版
     */
    public static CalculateData calcAnnuityRate(double raiseMoney, double money, double rate, int term, String date, String termType, String model, double reward, double quest, double warrant, double tax) {

        CalculateData data = new CalculateData();
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        double per1;  //每月本息的总额
        double per;
        double benefit;
        // Level payment money × r(1+r)^n / ((1+r)^n − 1); money 1000, rate 0.01, term 2 give about
        // 507.51 per period.
        per1 = money * rate * Math.pow((1 + rate), term) / (Math.pow((1 + rate), term) - 1);

        double rest = (reward + quest + warrant) / term;

        double paybackTotal = 0;
        double paybackRate = 0;

        for (int i = 0; i < term; i++) {
            CalculateData.HistoryData history = new CalculateData.HistoryData();
            history.setHisTerm(String.format("%02d", i + 1) + "期");
            // The principal part of payment i grows geometrically: period 0 is 1000 × 0.01 /
            // 0.0201 ≈ 497.51, leaving 10.00 of interest, one period's interest on the full 1000.
            per = money * rate * Math.pow((1 + rate), i) / (Math.pow((1 + rate), term) - 1);
            // The same principal schedule applied to raiseMoney; paybackTotal sums it, so
            // raiseMoney − paybackTotal is the raised amount still outstanding when period i
            // starts.
            double old_money = raiseMoney * rate * Math.pow((1 + rate), i) / (Math.pow((1 + rate), term) - 1);

            // benefit adds the bonus share rest to the after-tax interest for the yield sum, while
            // the interest shown on the row below leaves it out.
            benefit = (per1 - per) * (1 - tax) + rest;
            history.setHisMoney(NumberFormatUtils.formatNumber(per));
            if ("1".equals(termType)) {   //月标
                history.setHisDate(addMonths(date, i + 1));
                // The old_money weights sum to raiseMoney over all periods, so paybackRate /
                // raiseMoney is their weighted mean of annualised per-period returns.
                paybackRate += benefit * 12 / (raiseMoney - paybackTotal) * old_money;
            } else {
                history.setHisDate(addDays(date, i + 1));
                paybackRate += benefit * 365 / (raiseMoney - paybackTotal) * old_money;
            }
            applyReward(history, term, i, model, reward);

            history.setHisBenefit(NumberFormatUtils.formatNumber((per1 - per) * (1 - tax)));

            historylist.add(history);
            paybackTotal += old_money;
        }

        data.setHistoryDatas(historylist);
        data.setRate(NumberFormatUtils.formatNumber(paybackRate / raiseMoney * 100) + "%");
        // Pre-tax total interest: 507.51 × 2 − 1000 ≈ 15.02 in the example, split 10.00 and 5.02
        // across the rows.
        data.setRateMoney(per1 * term - money);
        return data;
    }

    /**
     * 此方法封装的是单期返利
     * 到期一次本息(计息规则）
     *
     * @param rate    利率
     * @param term    月数
     * @param date    起始日期
     */
    public static CalculateData calcSingleTermReward(double money, double rate, int term, String date, String dateMode, double reward, double taxRate, String rewardType) {

        // Simple interest over the whole term, money × rate × term, paid with the principal in one
        // row at maturity.
        CalculateData data = new CalculateData();
        double totalRateMoney = money * rate * term;
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();

        CalculateData.HistoryData history = new CalculateData.HistoryData();
        history.setHisTerm("01期");

        if ("1".equals(dateMode)) {   //月标
            history.setHisDate(addMonths(date, term));
        } else {
            history.setHisDate(addDays(date, term));
        }
        // With rewardType "起息返" the row's reward is 0; any other value puts the full reward on the
        // row.
        if (!"起息返".equals(rewardType)) {
            history.setHisReward(reward);
        } else {
            history.setHisReward(0);
        }
        history.setHisMoney(NumberFormatUtils.formatNumber(money));
        history.setHisBenefit(NumberFormatUtils.formatNumber(totalRateMoney * (1 - taxRate)));
        historylist.add(history);
        data.setHistoryDatas(historylist);
        data.setRateMoney(totalRateMoney);
        return data;
    }

    /**
     * 此方法封装的是每月付息
     *
     * @param rate     利率
     * @param term     月数
     * @param model    返回模式
     * @param reward   返回金额
     * @param dateMode 月/日标
     * @param date     起息日期 (yyyy-mm-dd)
     * @param taxRate  印花税比率
     */
    public static CalculateData calcByDueDate(double money, double rate, int term, String model, double reward, String dateMode, String date, double taxRate) {
        // Interest is paid on the start date's day of the month with principal at maturity; both
        // branches report money × rate × term as the total.
        CalculateData data = new CalculateData();
        double totalRateMoney = money * rate * term;
        List<CalculateData.HistoryData> historylist = new ArrayList<CalculateData.HistoryData>();
        // dateMode "1": term monthly rows, each paying totalRateMoney / term, with principal on
        // the last.
        if ("1".equals(dateMode)) {
            for (int i = 0; i < term; i++) {
                CalculateData.HistoryData history = new CalculateData.HistoryData();
                history.setHisDate(addMonths(date, i + 1));
                history.setHisTerm(String.format("%02d", i + 1) + "期");
                if (i < term - 1) {
                    history.setHisMoney("0.00");
                } else {
                    history.setHisMoney(NumberFormatUtils.formatNumber(money));
                }

                applyReward(history, term, i, model, reward);
                history.setHisBenefit(NumberFormatUtils.formatNumber(totalRateMoney / term * (1 - taxRate)));
                historylist.add(history);
            }
        } else {
            String sDate;
            String[] strs;
            // Day walk as in calcByStartDay, with the due day taken from the start date, so a row
            // lands on each date before maturity whose day of month matches it; the rows' interest
            // days add up to term.
            int day = Integer.parseInt(date.split("-")[2]);
            for (int i = 1; i <= term; i++) {
                sDate = addDays(date, i);
                strs = sDate.split("-");
                int countDay = Integer.parseInt(strs[2]);
                if (day == countDay && i < term) {
                    CalculateData.HistoryData history = new CalculateData.HistoryData();
                    history.setHisDate(sDate);
                    history.setHisMoney(NumberFormatUtils.formatNumber(0.0));
                    history.setHisTerm(String.format("%02d", historylist.size() + 1) + "期");

                    int times;
                    if (historylist.isEmpty()) {
                        times = daysBetween(date, sDate);
                    } else {
                        times = daysBetween(historylist.get(historylist.size() - 1).getHisDate(), sDate);
                    }

                    double rateMoney = times * money * rate;
                    history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));
                    historylist.add(history);
                } else {
                    if (i == term) {
                        CalculateData.HistoryData history = new CalculateData.HistoryData();
                        history.setHisDate(sDate);
                        history.setHisTerm(String.format("%02d", historylist.size() + 1) + "期");
                        history.setHisMoney(NumberFormatUtils.formatNumber(money));

                        int times;
                        if (historylist.isEmpty()) {
                            times = daysBetween(date, sDate);
                        } else {
                            times = daysBetween(historylist.get(historylist.size() - 1).getHisDate(), sDate);
                        }
                        double rateMoney = times * money * rate;
                        history.setHisBenefit(NumberFormatUtils.formatNumber(rateMoney * (1 - taxRate)));

                        historylist.add(history);

                    }
                }
            }

            for (int i = 0; i < historylist.size(); i++) {
                applyReward(historylist.get(i), historylist.size(), i, model, reward);
            }


        }

        data.setHistoryDatas(historylist);
        data.setRateMoney(totalRateMoney);
        return data;
    }


    /**
     * Moves a yyyy-MM-dd date by term months, which may be negative; Calendar clamps to the
     * month's last day, so 2024-01-31 plus 1 gives 2024-02-29. If parsing fails, the stack trace
     * is printed and the current date is used.
     */
    public static String addMonths(String date, int term) { //增加月
        String dataPattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, term);
        return sdf.format(c.getTime());
    }

    /**
     * Sets the day of month past its range and lets the lenient Calendar roll over: 2024-01-30
     * plus 5 sets day 35, which normalises to 2024-02-04.
     */
    public static String addDays(String date, int term) {  //增加天
        String dataPattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DATE, day + term);

        return sdf.format(c.getTime());
    }

    /**
     * Signed whole-day count from small to big, both parsed in turn into the same Calendar.
     */
    public static int daysBetween(String small, String big) {
        String dataPattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(small));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeBegin = cal.getTimeInMillis();
        try {
            cal.setTime(sdf.parse(big));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeEnd = cal.getTimeInMillis();
        // Both dates parse to midnight in the default time zone. The millisecond gap divided by
        // 86,400,000 is rounded to the nearest whole day, so a daylight saving change does not
        // shift the count, and is negative when big precedes small.
        long day = Math.round((timeEnd - timeBegin) / (1000.0 * 60 * 60 * 24));
        String str = String.valueOf(day);
        return Integer.parseInt(str);
    }

    /**
     * month is 1-based text, e.g. "2" for February, so 1 is taken off for the Calendar's 0-based
     * MONTH field.
     */
    public static int daysInMonth(String year, String month) {
        Calendar mycal = Calendar.getInstance();
        mycal.set(Calendar.YEAR, Integer.parseInt(year));
        mycal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        return maxDayOfMonth(mycal);
    }

    /**
     * Returns the number of days in the date's month, e.g. 29 for any date in 2024-02, or 0 if the
     * date cannot be parsed.
     */
    public static int lastDayOfMonth(String date) {
        String dataPattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
        int totalDays = 0;
        try {
            Date firstDay = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(firstDay);
            totalDays = maxDayOfMonth(cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return totalDays;
    }

    /**
     * Moves cal to day 1, then rolls the day back one step, which wraps within the same month to
     * its last day; cal is left on that day, so a caller's Calendar is changed.
     */
    public static int maxDayOfMonth(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDays = cal.get(Calendar.DAY_OF_MONTH);
        return maxDays;
    }

    /**
     * 计算两个日期之间的月数
     */
    public static int monthsBetween(String small, String big) {
        // Only the yyyy-MM prefixes are compared, so days are ignored: 2024-11-30 and 2025-02-01
        // give 12 + (1 − 10) = 3, and the absolute value makes argument order irrelevant.
        String dataPattern = "yyyy-MM";
        SimpleDateFormat sdf = new SimpleDateFormat(dataPattern);
        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();

        try {
            cal.setTime(sdf.parse(small.substring(0, 7)));
            cal1.setTime(sdf.parse(big.substring(0, 7)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int m = (cal1.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) * 12;
        return Math.abs(m + (cal1.get(Calendar.MONTH) - cal.get(Calendar.MONTH)));
    }
}
