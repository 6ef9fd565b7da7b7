/*
 * Callback for loading more rows, given the load-more footer view whose status the receiver can
 * update.
 */
package com.taldeza.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
