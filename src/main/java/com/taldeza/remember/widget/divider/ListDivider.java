/*
 * Built through Builder, which turns a colour resource into a colour before the divider exists.
 * getItemOffsets reserves 1px under every row except the adapter's last one. onDraw paints that
 * strip across the padded width of the list for each attached child.
 */
package com.taldeza.remember.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px line between the rows of a vertical list (none after the last row).
 */
public class ListDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size = 1;

    private ListDivider(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0-3 get a 1px bottom offset and position 4 gets none. With no
        // adapter the count is 0, so no row gets one.
        outRect.set(0, 0, 0, position < count - 1 ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the same position test as getItemOffsets, so lines are only drawn into space
            // that was reserved for them.
            if (parent.getChildAdapterPosition(child) < count - 1) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 unless setColorResource is called before build.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public ListDivider build() {
            return new ListDivider(color);
        }
    }
}
