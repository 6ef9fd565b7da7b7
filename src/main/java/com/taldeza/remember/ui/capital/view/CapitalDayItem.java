package com.taldeza.remember.ui.capital.view;

import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

/**
 * A record row inside an expandable group (TYPE_MONTH_INCOME of both capital adapters).
 */
public class CapitalDayItem implements MultiItemEntity {

    /**
     * Only one of the two beans is set, chosen by the constructor used, so the other stays null.
     */
    private CapitalFoundStaticsData.SublistBean foundSublistBean;
    private CapitalMonthData.SublistBean monthSublistBean;
    /**
     * Set by whoever builds the group; false until then, so the divider stays hidden.
     */
    private boolean hasNext;
    private String month;

    public CapitalDayItem(CapitalFoundStaticsData.SublistBean bean) {
        foundSublistBean = bean;
    }

    public CapitalDayItem(CapitalMonthData.SublistBean bean) {
        monthSublistBean = bean;
    }

    /**
     * Every record row reports the same view type, whichever bean it holds, so both capital
     * adapters lay it out with the TYPE_MONTH_INCOME layout.
     */
    @Override
    public int getItemType() {
        return CapitalFoundAdapter.TYPE_MONTH_INCOME;
    }

    public CapitalFoundStaticsData.SublistBean getFoundSublistBean() {
        return foundSublistBean;
    }

    public CapitalMonthData.SublistBean getMonthSublistBean() {
        return monthSublistBean;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * The divider under the row shows while another row of the group follows.
     */
    public boolean isLineVisible() {
        return hasNext;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
