/*
 * Serializable holder for a summary made of two parts. The Invest block has amounts, a rate and a
 * ShowTitle of strings, and the TodayNotice block has counts and a sum. Each level's toString
 * calls the toString of the level below through string concatenation. Printing a MainInvestData
 * therefore prints the whole tree, with unset parts shown as null.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class MainInvestData implements Serializable {
    @Override
    public String toString() {
        // Concatenation goes through String.valueOf for each part, so an unset invest or
        // today_notice prints as invest=null rather than throwing.
        return "MainInvestData{" +
                "invest=" + invest +
                ", today_notice=" + today_notice +
                '}';
    }

    private Invest invest;
    private TodayNotice today_notice;

    public Invest getInvest() {
        return invest;
    }

    public void setInvest(Invest invest) {
        this.invest = invest;
    }

    public TodayNotice getToday_notice() {
        return today_notice;
    }

    public void setToday_notice(TodayNotice today_notice) {
        this.today_notice = today_notice;
    }

    /**
     * The doubles default to 0.0, and RateValue and show_title default to null. Printing an Invest
     * with no ShowTitle set gives show_title=null.
     */
    public static class Invest implements Serializable {
        @Override
        public String toString() {
            // The doubles are printed inside quotes here, and Double.toString switches to exponent
            // form from 10^7. An AmountValue of 12345678.0 therefore prints as
            // AmountValue='1.2345678E7'.
            return "Invest{" +
                    "AmountValue='" + AmountValue + '\'' +
                    ", RateValue='" + RateValue + '\'' +
                    ", allAmount='" + allAmount + '\'' +
                    ", waitGains='" + waitGains + '\'' +
                    ", waitRewards='" + waitRewards + '\'' +
                    ", show_title=" + show_title +
                    '}';
        }

        /**
         * AmountValue and RateValue keep capitalised names, and their setters take parameters with
         * the same names. The this. prefix in those setters is therefore required; without it the
         * parameter is assigned to itself and the field stays unchanged.
         */
        private double AmountValue;
        private String RateValue;
        private double allAmount;
        private double waitGains;
        private double waitRewards;
        /**
         * ShowTitle has String fields with the same five names as the values above. Nothing copies
         * or formats the numbers into it, so both must be filled separately.
         */
        private ShowTitle show_title;

        public double getAmountValue() {
            return AmountValue;
        }

        public void setAmountValue(double AmountValue) {
            this.AmountValue = AmountValue;
        }

        public String getRateValue() {
            return RateValue;
        }

        public void setRateValue(String RateValue) {
            this.RateValue = RateValue;
        }

        public double getAllAmount() {
            return allAmount;
        }

        public void setAllAmount(double allAmount) {
            this.allAmount = allAmount;
        }

        public double getWaitGains() {
            return waitGains;
        }

        public void setWaitGains(double waitGains) {
            this.waitGains = waitGains;
        }

        public double getWaitRewards() {
            return waitRewards;
        }

        public void setWaitRewards(double waitRewards) {
            this.waitRewards = waitRewards;
        }

        public ShowTitle getShow_title() {
            return show_title;
        }

        public void setShow_title(ShowTitle show_title) {
            this.show_title = show_title;
        }

        public static class ShowTitle implements Serializable {
            @Override
            public String toString() {
                return "ShowTitle{" +
                        "allAmount='" + allAmount + '\'' +
                        ", AmountValue='" + AmountValue + '\'' +
                        ", waitGains='" + waitGains + '\'' +
                        ", waitRewards='" + waitRewards + '\'' +
                        ", RateValue='" + RateValue + '\'' +
                        '}';
            }

            /**
             * allAmount : 可用余额
             * AmountValue : 投资(元)
             * waitGains : 待收本息
             * waitRewards : 待收奖励
             * RateValue : 实际年化
             */

            private String allAmount;
            private String AmountValue;
            private String waitGains;
            private String waitRewards;
            private String RateValue;

            public String getAllAmount() {
                return allAmount;
            }

            public void setAllAmount(String allAmount) {
                this.allAmount = allAmount;
            }

            public String getAmountValue() {
                return AmountValue;
            }

            public void setAmountValue(String AmountValue) {
                this.AmountValue = AmountValue;
            }

            public String getWaitGains() {
                return waitGains;
            }

            public void setWaitGains(String waitGains) {
                this.waitGains = waitGains;
            }

            public String getWaitRewards() {
                return waitRewards;
            }

            public void setWaitRewards(String waitRewards) {
                this.waitRewards = waitRewards;
            }

            public String getRateValue() {
                return RateValue;
            }

            public void setRateValue(String RateValue) {
                this.RateValue = RateValue;
            }
        }
    }

    public static class TodayNotice implements Serializable {
        @Override
        public String toString() {
            // count_num and company_num print bare, while sum_amount prints in quotes even though
            // it is a double, so 2500.5 shows as sum_amount='2500.5'.
            return "TodayNotice{" +
                    "count_num=" + count_num +
                    ", company_num=" + company_num +
                    ", sum_amount='" + sum_amount + '\'' +
                    '}';
        }

        /**
         * The counts are ints that default to 0 and sum_amount is a double that defaults to 0.0,
         * so an unset TodayNotice reads as zero items rather than null.
         */
        private int count_num;
        private int company_num;
        private double sum_amount;

        public int getCount_num() {
            return count_num;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }

        public int getCompany_num() {
            return company_num;
        }

        public void setCompany_num(int company_num) {
            this.company_num = company_num;
        }

        public double getSum_amount() {
            return sum_amount;
        }

        public void setSum_amount(double sum_amount) {
            this.sum_amount = sum_amount;
        }
    }
}
