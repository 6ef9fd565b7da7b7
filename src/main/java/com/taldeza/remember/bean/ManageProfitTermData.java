/*
 * Read-only Serializable container of three lists (sort, status and company) whose elements are
 * all title/value pairs. StatusBean and CompanyBean add nothing to SortBean, so code that needs
 * only the title and value can treat all three lists alike.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;
import java.util.List;

public class ManageProfitTermData implements Serializable {
    private List<SortBean> sort;
    private List<StatusBean> status;
    private List<CompanyBean> company;

    public List<SortBean> getSort() {
        return sort;
    }

    public List<StatusBean> getStatus() {
        return status;
    }

    public List<CompanyBean> getCompany() {
        return company;
    }

    /**
     * Mutable pair: unlike the outer container, its title and value have setters.
     */
    public static class SortBean implements Serializable {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** A filter option, like SortBean. */
    public static class StatusBean extends SortBean {
    }

    /** A filter option, like SortBean. */
    public static class CompanyBean extends SortBean {
    }
}
