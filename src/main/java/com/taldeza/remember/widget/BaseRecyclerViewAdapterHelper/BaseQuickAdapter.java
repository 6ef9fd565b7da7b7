/*
 * RecyclerView adapter that binds each item through the subclass's convert and reports row clicks
 * with the row's current position. Expandable items open by inserting their sub items into the
 * data list right after them and close by removing the same number of rows, with the matching
 * insert or remove notifications.
 */
package com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldeza.remember.widget.BaseRecyclerViewAdapterHelper.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items, one layout per item (see BaseMultiItemQuickAdapter for several
 * view types). The list passed in is used as it is, so expand / collapse change it in place.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Taken from the parent when the first holder is created, so it stays null until then.
     */
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // A null list becomes a new empty list, so mData is never null.
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Layout inflated for a view type; a single-layout adapter ignores the type.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions give null rather than throwing, which lets expand and collapse
        // treat a bad position as a row that cannot expand.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The layout is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved by expand or collapse report
                // their current position. A row that is being removed has NO_POSITION and its
                // click is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Inserts the sub items of the expandable item at position right after it.
     *
     * @return the number of rows inserted
     */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) item;
        int count = 0;
        // An item that is already expanded is left as it is, and 0 is returned.
        if (!expandable.isExpanded()) {
            List<T> subItems = expandable.getSubItems();
            if (subItems != null) {
                // Example: a group at position 2 with 3 sub items puts them at 3, 4 and 5 and
                // returns 3.
                mData.addAll(position + 1, subItems);
                count = subItems.size();
            }
            // An item whose sub item list is null is still marked expanded, with 0 rows inserted.
            expandable.setExpanded(true);
            // The group row is rebound so it can show its expanded state.
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /**
     * Removes the sub items shown after the expandable item at position.
     *
     * @return the number of rows removed
     */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) item;
        int count = 0;
        if (expandable.isExpanded()) {
            List<T> subItems = expandable.getSubItems();
            if (subItems != null) {
                count = subItems.size();
                // The sub items are assumed to still directly follow the group. Example: a group
                // at 2 with 3 sub items clears positions 3 to 5 from the backing list.
                mData.subList(position + 1, position + 1 + count).clear();
            }
            expandable.setExpanded(false);
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    /**
     * Receives the adapter, the clicked row view and the row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
