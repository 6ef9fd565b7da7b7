/*
 * Tap and long-press callbacks used by BaseRecyclerAdapter; the long-press return value marks
 * whether the event is consumed.
 */
package com.taldeza.irecyclerview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
