/*
 * Draws the current group's header row over the top of a RecyclerView. For each frame, onDrawOver
 * finds the nearest header at or above the first visible row. It binds that header into one reused
 * holder, lays it out at the list's width and shifts it up while the next visible header overlaps
 * it. Nothing is drawn until setHeaderType has been called.
 */
package com.taldeza.remember.ui.capital.view;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the header row of the group at the top of the list drawn over the rows while they scroll;
 * the next header pushes it up. Header rows are the rows of the header type that its filter accepts.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Extra test that decides whether a row of the header type counts as a header.
     */
    public interface DecorationFilter {
        boolean accept(RecyclerView parent, int position);
    }

    private Integer headerType;
    /**
     * Filters are kept per view type, but isHeader only asks the one stored for the current header
     * type.
     */
    private final SparseArray<DecorationFilter> filters = new SparseArray<>();
    /**
     * Created once from the adapter and rebound on every frame, so no new view is inflated while
     * the list scrolls.
     */
    private RecyclerView.ViewHolder headerHolder;

    public void setHeaderType(Integer type) {
        headerType = type;
    }

    public void addFilter(int type, DecorationFilter filter) {
        filters.put(type, filter);
    }

    private boolean isHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Positions outside the adapter, such as NO_POSITION (-1) for a child being removed, are
        // never headers.
        if (headerType == null || adapter == null || position < 0 || position >= adapter.getItemCount()
                || adapter.getItemViewType(position) != headerType) {
            return false;
        }
        DecorationFilter filter = filters.get(headerType);
        // Without a filter every row of the header type is a header.
        return filter == null || filter.accept(parent, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || parent.getAdapter() == null) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        int headerPosition = firstPosition;
        // Walks back from the first visible position to the closest header above it; a first child
        // with no adapter position gives -1 and nothing is drawn.
        while (headerPosition >= 0 && !isHeader(parent, headerPosition)) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (headerHolder == null) {
            headerHolder = adapter.createViewHolder(parent, headerType);
        }
        adapter.bindViewHolder(headerHolder, headerPosition);
        View header = headerHolder.itemView;
        // The width is the list's width and the height is left free, so the header is as tall as
        // its content needs.
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        // Only the first header found among the visible rows below the top one pushes the sticky
        // header up.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, parent.getChildAdapterPosition(child))) {
                // Example: with a 40 px header and the next header's top at 25 px, the offset is
                // -15, so the sticky header is drawn 15 px higher. With the next header's top at
                // 60 px, the offset stays 0.
                offset = Math.min(0, child.getTop() - header.getMeasuredHeight());
                break;
            }
        }
        // Saving and restoring the canvas keeps the translation from affecting anything drawn
        // later.
        int saveCount = c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restoreToCount(saveCount);
    }
}
