/*
 * Read-only Serializable result in two parts: a SummaryBean with a count and two double sums, and
 * a list of ListBean groups. Each group holds a cur_day string and its own list of ListBeans
 * entries. Reaching an entry takes two getList calls, first on this object and then on a group.
 * The summary and either list may be null, since no member assigns them.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class CapitalPayData implements Serializable {
    private List<ListBean> list;
    private SummaryBean summary;

    public List<ListBean> getList() {
        return list;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public static class SummaryBean implements Serializable {
        private String count_num;
        private double sum_amount_gain;
        private double sum_profit;

        public String getCount_num() {
            return count_num;
        }

        public double getSum_amount_gain() {
            return sum_amount_gain;
        }

        public double getSum_profit() {
            return sum_profit;
        }
    }

    /**
     * A group keyed by its cur_day string. Its inner list reuses the name list, so getList here
     * returns entries, while CapitalPayData.getList returns groups.
     */
    public static class ListBean implements Serializable {
        private String cur_day;
        private List<ListBeans> list;

        public String getCur_day() {
            return cur_day;
        }

        public List<ListBeans> getList() {
            return list;
        }

        /**
         * One entry within a group; sum_amount and sum_profit are doubles and read 0.0 when
         * absent.
         */
        public static class ListBeans implements Serializable {
            private String end_time;
            private String investId;
            private double sum_amount;
            private double sum_profit;
            private String show_title;
            private String phase;
            private String company_logo;

            public String getEnd_time() {
                return end_time;
            }

            public String getInvestId() {
                return investId;
            }

            public double getSum_amount() {
                return sum_amount;
            }

            public double getSum_profit() {
                return sum_profit;
            }

            public String getShow_title() {
                return show_title;
            }

            public String getPhase() {
                return phase;
            }

            public String getCompany_logo() {
                return company_logo;
            }
        }
    }
}
