package com.taldeza.remember.ui.capital.view;

import com.taldeza.remember.bean.CalenderDetailData;
import com.taldeza.remember.bean.CapitalPayData;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

/**
 * A row of a day-grouped list: a day header, a repayment row or a statistics row, by its type.
 */
public class CollectItem implements MultiItemEntity {

    /**
     * The row type is fixed at construction. Every other field starts as null or false and is
     * filled only through its setter, so a row carries only the values its type needs.
     */
    private final int itemType;
    private String label;
    private CapitalPayData.ListBean.ListBeans bean;
    /**
     * Starts false; a list builder sets it, for example on the final row of a day.
     */
    private boolean last;
    private String endTime;
    /**
     * Day details for a statistics row; stays null unless set.
     */
    private CalenderDetailData detail;

    public CollectItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public CapitalPayData.ListBean.ListBeans getBean() {
        return bean;
    }

    public void setBean(CapitalPayData.ListBean.ListBeans bean) {
        this.bean = bean;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public CalenderDetailData getDetail() {
        return detail;
    }

    public void setDetail(CalenderDetailData detail) {
        this.detail = detail;
    }
}
