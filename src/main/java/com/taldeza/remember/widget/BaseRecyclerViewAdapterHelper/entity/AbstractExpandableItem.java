/*
 * Stores the expanded flag and the sub item list that IExpandable exposes, and subclasses add sub
 * items one at a time through addSubItem.
 */
package com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * IExpandable base: starts collapsed with no sub items.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        // Null until the first addSubItem call, so callers must handle a null list for an item
        // with no sub items.
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
