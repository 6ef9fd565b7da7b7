/*
 * Extends the common list adapter so each row can use its own layout: the supplied
 * MultiItemTypeSupport decides, from the position and its item, both the view type the list uses
 * for recycling and the layout to inflate. getView gets a ViewHolder for that layout and passes it
 * to convert with the item, leaving the binding to subclasses.
 */
package com.taldeza.irecyclerview.universaladapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldeza.irecyclerview.universaladapter.ViewHolder;

import java.util.List;

public abstract class MultiItemAblistViewAdapter<T> extends CommonAblistViewAdapter<T>
{
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemAblistViewAdapter(Context context, List<T> datas,
                                MultiItemTypeSupport<T> multiItemTypeSupport)
    {
        // Passes -1 as the layout id to the parent because each row's layout comes from
        // mMultiItemTypeSupport in getView.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;

        if (mMultiItemTypeSupport == null)
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
    }

    public MultiItemAblistViewAdapter(Context context,
                                MultiItemTypeSupport<T> multiItemTypeSupport)
    {
        super(context, -1);
        mMultiItemTypeSupport = multiItemTypeSupport;

        if (mMultiItemTypeSupport == null)
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
    }

    @Override
    public int getViewTypeCount()
    {
        // AbsListView expects getItemViewType to return values from 0 to this count minus one, so
        // the support object must keep both methods consistent.
        if (mMultiItemTypeSupport != null)
            return mMultiItemTypeSupport.getViewTypeCount();
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (mMultiItemTypeSupport != null)
            return mMultiItemTypeSupport.getItemViewType(position,
                    mDatas.get(position));
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mMultiItemTypeSupport == null)
            return super.getView(position, convertView, parent);

        // The layout chosen here should match the view type for the same position, because the
        // list hands back a recycled convertView of that view type, which ViewHolder.get receives.
        int layoutId = mMultiItemTypeSupport.getLayoutId(position,
                getItem(position));
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
                layoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}
