/*
 * Adds pull-to-refresh and load-more to a RecyclerView by wrapping whatever adapter is set in
 * WrapperAdapter, which inserts four fixed rows: a refresh header container whose height follows
 * the finger, a vertical header container, a vertical footer container, and a load-more container
 * holding a LoadMoreFooterView. onTouchEvent grows the refresh row while the list is at the top,
 * and on release either starts a refresh or collapses it; the caller ends a refresh with
 * setRefreshing(false). When scrolling stops, checkLoadMore asks the listener for more data if the
 * last rows are visible. The container views are single instances shared by every wrapper.
 */
package com.taldeza.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taldeza.irecyclerview.widget.LoadMoreFooterView;

/**
 * RecyclerView that wraps its adapter with a pull-to-refresh header, a header container, a footer
 * container and a load-more footer (adapter positions 0, 1, last - 1 and last). Load more is on until
 * setLoadMoreEnabled(false).
 */
public class IRecyclerView extends RecyclerView {

    /**
     * Off by default, so pulling does nothing until setRefreshEnabled(true).
     */
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    /**
     * True from startRefresh until setRefreshing(false); while set, touches are not tracked and
     * load more is suppressed.
     */
    private boolean refreshing;
    /**
     * True from the first move that resized the header until the next up or cancel; it makes
     * onStart fire once per pull and onRelease only after a pull.
     */
    private boolean pulling;
    /**
     * Y of the previous touch event; -1 means unknown, so an ACTION_MOVE without a preceding
     * ACTION_DOWN takes its own Y and yields dy 0.
     */
    private float lastY = -1;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private FrameLayout refreshHeaderContainer;
    private LinearLayout headerViewContainer;
    private LinearLayout footerViewContainer;
    private FrameLayout loadMoreFooterContainer;
    private View refreshHeaderView;
    private View loadMoreFooterView;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeaderContainer = new FrameLayout(context);
        // Starts 0 px high, so the refresh row stays invisible until a pull or setRefreshing
        // changes its layout height.
        refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerViewContainer = new LinearLayout(context);
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        headerViewContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerViewContainer = new LinearLayout(context);
        footerViewContainer.setOrientation(LinearLayout.VERTICAL);
        footerViewContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The built-in footer; checkLoadMore casts it to LoadMoreFooterView to read its status.
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterContainer.addView(loadMoreFooterView);
        // Load more is on from construction, which also makes the footer container visible.
        setLoadMoreEnabled(true);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only when scrolling settles, so a fling past the end requests more data
                // at most once per stop.
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // GONE collapses the last row but keeps it in the adapter, so row counts and positions
        // stay the same.
        loadMoreFooterContainer.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * true shows the refresh header and calls OnRefreshListener.onRefresh() unless a refresh is
     * already showing; false hides the header again.
     */
    public void setRefreshing(boolean refreshing) {
        // Comparing with the current state makes repeated calls with the same value no-ops, e.g. a
        // second true does not call onRefresh again.
        if (refreshing && !this.refreshing) {
            // The header's measured natural height is used as both start and final height, so the
            // header appears fully open at once.
            int height = headerHeight();
            if (refreshHeaderView instanceof RefreshHeader) {
                ((RefreshHeader) refreshHeaderView).onStart(true, height, height);
            }
            startRefresh(height);
        } else if (!refreshing && this.refreshing) {
            this.refreshing = false;
            if (refreshHeaderView instanceof RefreshHeader) {
                ((RefreshHeader) refreshHeaderView).onComplete();
            }
            // Collapses the row back to 0 px, after which touches can start a new pull.
            resetHeader();
        }
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        // The built-in footer is never replaced, so this holds for it.
        if (loadMoreFooterView instanceof LoadMoreFooterView) {
            ((LoadMoreFooterView) loadMoreFooterView).setStatus(status);
        }
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public View getRefreshHeaderView() {
        return refreshHeaderView;
    }

    public void setRefreshHeaderView(View view) {
        // Only one refresh header is kept: the previous view is removed before the new one is
        // attached.
        refreshHeaderContainer.removeAllViews();
        refreshHeaderView = view;
        if (view != null) {
            // Bottom gravity keeps the header's lower edge next to the first list row while the
            // container is shorter than the header, so it is revealed from the bottom as the pull
            // grows.
            refreshHeaderContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void addHeaderView(View view) {
        headerViewContainer.addView(view);
    }

    public void removeHeaderViews() {
        headerViewContainer.removeAllViews();
    }

    public void addFooterView(View view) {
        footerViewContainer.addView(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // The old wrapper stops observing its inner adapter, so that adapter's changes are no
        // longer forwarded to a wrapper that is off screen.
        if (old instanceof WrapperAdapter) {
            ((WrapperAdapter) old).release();
        }
        // Every adapter set from outside is wrapped; getAdapter() therefore returns the
        // WrapperAdapter, whose count includes the four extra rows.
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pull handling needs refresh enabled, no refresh running and a header view; otherwise
        // every event goes straight to RecyclerView.
        if (refreshEnabled && !refreshing && refreshHeaderView != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastY < 0) {
                        lastY = e.getY();
                    }
                    // Change since the previous event; lastY is updated on each move, so dy is
                    // incremental rather than from the touch-down point.
                    float dy = e.getY() - lastY;
                    lastY = e.getY();
                    int current = refreshHeaderContainer.getLayoutParams().height;
                    // A pull starts only when moving down with the refresh row at the top, but
                    // once the row is open, moves in either direction resize it.
                    if ((dy > 0 && isAtTop()) || current > 0) {
                        if (!pulling) {
                            pulling = true;
                            if (refreshHeaderView instanceof RefreshHeader) {
                                ((RefreshHeader) refreshHeaderView).onStart(false, headerHeight(), headerHeight());
                            }
                        }
                        // The header grows by half the finger's movement and never below 0: with
                        // current 100 and dy -300, max(0, 100 - 150) = 0.
                        int height = Math.max(0, current + (int) (dy / 2));
                        setHeaderHeight(height);
                        if (refreshHeaderView instanceof RefreshHeader) {
                            ((RefreshHeader) refreshHeaderView).onMove(false, false, height);
                        }
                        // While the header is open the event is consumed so the list does not
                        // scroll as well; at 0 px it falls through to normal scrolling.
                        if (height > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (pulling) {
                        pulling = false;
                        if (refreshHeaderView instanceof RefreshHeader) {
                            ((RefreshHeader) refreshHeaderView).onRelease();
                        }
                        int height = headerHeight();
                        // Refreshes only if the header was pulled at least to its natural height:
                        // a 120 px header pulled to 130 refreshes, pulled to 90 collapses. A
                        // header measuring 0 never refreshes.
                        if (height > 0 && refreshHeaderContainer.getLayoutParams().height >= height) {
                            startRefresh(height);
                        } else {
                            resetHeader();
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    /** The (possibly 0 px high) refresh header row is laid out at the top of the list. */
    private boolean isAtTop() {
        // The parent check is false when the refresh row has been recycled off screen; a top at or
        // below the top padding means nothing is scrolled above it.
        return refreshHeaderContainer.getParent() == this && refreshHeaderContainer.getTop() >= getPaddingTop();
    }

    private void startRefresh(int height) {
        // Set before the callbacks so touch tracking and load more are already stopped when the
        // listener runs.
        refreshing = true;
        setHeaderHeight(height);
        if (refreshHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) refreshHeaderView).onRefresh();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void resetHeader() {
        setHeaderHeight(0);
        if (refreshHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) refreshHeaderView).onReset();
        }
    }

    private int headerHeight() {
        if (refreshHeaderView == null) {
            return 0;
        }
        // An unmeasured header, for example before the first layout, is measured with unspecified
        // specs to get its natural height.
        if (refreshHeaderView.getMeasuredHeight() == 0) {
            refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return refreshHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeaderContainer.getLayoutParams();
        // Reapplying the layout params with the new height requests a relayout of that row.
        lp.height = height;
        refreshHeaderContainer.setLayoutParams(lp);
    }

    private void checkLoadMore() {
        // No load request while refreshing, while disabled, or without a listener or adapter.
        if (!loadMoreEnabled || refreshing || onLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        // Any layout manager that is not a LinearLayoutManager never triggers load more.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The last data row is at total - 3 (footer container and load-more footer follow; both
        // may be 0 px high and so never count as visible).
        int total = getAdapter().getItemCount();
        // With 10 data rows total is 14, so the check passes once position 11, the last data row,
        // is visible. The LOADING status blocks repeat requests until the status is changed
        // through setLoadMoreStatus.
        if (layoutManager.findLastVisibleItemPosition() >= total - 3
                && ((LoadMoreFooterView) loadMoreFooterView).getStatus() != LoadMoreFooterView.Status.LOADING) {
            onLoadMoreListener.onLoadMore(loadMoreFooterView);
        }
    }

    /**
     * Extreme values for the container rows keep them apart from the inner adapter's view types,
     * which the wrapper passes through unchanged.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MAX_VALUE;

    /**
     * Plain holder for the container rows; they carry no data, so nothing is bound to them.
     */
    private static class ContainerHolder extends ViewHolder {
        ContainerHolder(View itemView) {
            super(itemView);
        }
    }

    /** Adds the four container rows around the app's adapter and forwards its changes. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions shift by 2 for the refresh header and header rows: inner
                // position 0 is outer position 2.
                notifyItemRangeChanged(positionStart + 2, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 2, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 2, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 2, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + 2, toPosition + 2);
            }
        };

        WrapperAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // Four rows are always added, so an empty inner adapter still yields 4 rows.
            return adapter.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 2) {
                return TYPE_FOOTER;
            } else if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REFRESH_HEADER:
                    return new ContainerHolder(refreshHeaderContainer);
                case TYPE_HEADER:
                    return new ContainerHolder(headerViewContainer);
                case TYPE_FOOTER:
                    return new ContainerHolder(footerViewContainer);
                case TYPE_LOAD_MORE_FOOTER:
                    return new ContainerHolder(loadMoreFooterContainer);
                default:
                    return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Container rows are skipped; each data holder passed on is one the inner adapter
            // created itself for that view type.
            if (position > 1 && position < getItemCount() - 2) {
                adapter.onBindViewHolder(holder, position - 2);
            }
        }
    }
}
