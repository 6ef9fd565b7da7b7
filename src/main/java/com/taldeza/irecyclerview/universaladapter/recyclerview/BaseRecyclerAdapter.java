/*
 * Generic RecyclerView adapter over a list of T where every row uses the same layout.
 * onCreateViewHolder inflates mLayoutId and attaches click and long-click handlers once per
 * holder. onBindViewHolder stores the position in the holder and passes the item to the subclass's
 * convert. The list-editing methods change mDatas and then call notifyDataSetChanged so the
 * RecyclerView redraws. The click handlers use the position stored at bind time, so a row reports
 * the right item only after it has been bound.
 */
package com.taldeza.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldeza.irecyclerview.universaladapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout RecyclerView adapter: subclasses fill a row in convert. Keeps the data list it is
 * given, an item click listener and the list's paging state.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;
    private final PageBean pageBean = new PageBean();

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes a new empty ArrayList, so the other methods use mDatas without null
        // checks. A non-null list is kept as given, not copied, so later changes made through the
        // caller's reference show up here too.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the value onBindViewHolder stored, not from the adapter.
                // The size check skips a stale position: for example, a holder bound at 4 and
                // tapped after clear() has emptied the list.
                int position = holder.getItemPosition();
                if (mOnItemClickListener != null && position < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getItemPosition();
                if (mOnItemClickListener != null && position < mDatas.size()) {
                    // The listener's return value becomes the long-click result. With no listener,
                    // or with a stale position, false is returned and the long press is not
                    // consumed.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This must run before convert and again on every rebind, because a recycled holder still
        // carries the position of its previous item.
        holder.setItemPosition(position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<T> getAll() {
        return mDatas;
    }

    public void addAll(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> datas) {
        // The argument is copied first so that passing getAll() itself still works. Without the
        // copy, clear would empty the very list that is then added back, leaving the adapter with
        // no items.
        List<T> items = new ArrayList<T>(datas);
        mDatas.clear();
        mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public PageBean getPageBean() {
        return pageBean;
    }
}
