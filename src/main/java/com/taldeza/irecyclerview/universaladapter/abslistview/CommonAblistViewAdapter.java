/*
 * Base list adapter where every row uses one layout: getView gets a ViewHolder, inflating a row or
 * reusing the recycled one through its tag, then hands it with the item at that position to the
 * subclass's convert. Item ids are simply the positions.
 */
package com.taldeza.irecyclerview.universaladapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldeza.irecyclerview.universaladapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter for AbsListView: subclasses fill a row in convert.
 */
public abstract class CommonAblistViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAblistViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonAblistViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty ArrayList so getCount never sees null; a given list is kept
        // by reference, so later changes to it show after notifyDataSetChanged.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);
}
