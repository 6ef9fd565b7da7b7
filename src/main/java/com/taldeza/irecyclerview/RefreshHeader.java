package com.taldeza.irecyclerview;

/**
 * Callbacks IRecyclerView gives a refresh header view that implements this interface.
 */
public interface RefreshHeader {

    /** A pull (automatic = false) or setRefreshing(true) (automatic = true) begins. */
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    /** The header is now moved px tall. */
    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
