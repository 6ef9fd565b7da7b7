/*
 * Declares one method that returns an item's type as an int.
 */
package com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity;

public interface MultiItemEntity {
    int getItemType();
}
