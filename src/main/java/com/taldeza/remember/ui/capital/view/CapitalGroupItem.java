package com.taldeza.remember.ui.capital.view;

import com.taldeza.remember.bean.CapitalFoundStaticsData;
import com.taldeza.remember.bean.CapitalMonthData;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.AbstractExpandableItem;
import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

/**
 * A group row (a distribution group or a month) that expands into its record rows.
 */
public class CapitalGroupItem extends AbstractExpandableItem<CapitalDayItem> implements MultiItemEntity {

    /**
     * Fixed when the item is built. The fund constructor always uses TYPE_CAPITAL_FOUND, while the
     * month constructor takes the type from its caller, so one class can serve several group
     * layouts.
     */
    private final int itemType;
    /**
     * Only one of the two data fields is set, depending on the constructor used; the other stays
     * null.
     */
    private CapitalFoundStaticsData foundData;
    private CapitalMonthData monthData;

    public CapitalGroupItem(CapitalFoundStaticsData data) {
        itemType = CapitalFoundAdapter.TYPE_CAPITAL_FOUND;
        foundData = data;
    }

    public CapitalGroupItem(int itemType, CapitalMonthData data) {
        this.itemType = itemType;
        monthData = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CapitalFoundStaticsData getFoundData() {
        return foundData;
    }

    public CapitalMonthData getMonthData() {
        return monthData;
    }
}
