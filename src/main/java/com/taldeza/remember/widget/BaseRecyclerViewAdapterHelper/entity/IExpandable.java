package com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity;

import java.util.List;

/**
 * A list item that BaseQuickAdapter.expand / collapse can open and close: its sub items are
 * inserted right after it while it is expanded.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
