/*
 * Callback a multi-layout adapter asks for each row's layout and view type.
 */
package com.taldeza.irecyclerview.universaladapter.abslistview;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
