/*
 * Wraps one row for a multi-type list adapter, so that getItemType tells the adapter whether the
 * row is a record (TYPE_RECORD) or a group header (TYPE_GROUP). The type is fixed at construction,
 * while record and groupTitle are set afterwards and nothing ties either one to the type.
 */
package com.taldeza.remember.ui.investmentrecord.item;

import com.taldeza.remember.bean.InvestmentRecordData;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

public class InvestmentRecordItem implements MultiItemEntity {

    private int itemType;

    public static final int TYPE_RECORD = 0x001;
    public static final int TYPE_GROUP = 0x002;

    public InvestmentRecordData record;
    public String groupTitle;

    /**
     * Rows start expanded. This class only stores the flag and returns it through isExpanded.
     */
    boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public InvestmentRecordItem(int itemType) {
        this.itemType = itemType;
    }

    public InvestmentRecordData getRecord() {
        return record;
    }

    public void setRecord(InvestmentRecordData record) {
        this.record = record;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
