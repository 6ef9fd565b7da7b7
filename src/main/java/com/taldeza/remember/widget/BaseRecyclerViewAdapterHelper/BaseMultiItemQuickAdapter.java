/*
 * Multi-layout adapter. Subclasses register a layout id for each view type with addItemType.
 * getItemViewType reads each row's type from its item, and getLayoutId looks that type up when a
 * holder is created.
 */
package com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper;

import android.util.SparseIntArray;

import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose items pick their layout by MultiItemEntity.getItemType(); each type
 * must be registered with addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        // The single layout id passed up is 0, but it is never used because getLayoutId is
        // overridden.
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // A type that was never registered gives 0, which is no layout, so every type must be
        // added before its rows are created.
        return layouts.get(viewType);
    }
}
