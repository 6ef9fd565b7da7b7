/*
 * Fills itself with one TextView per page when setViewPager is called, and keeps selectedPosition
 * in step with the pager in both directions. A tab tap sets the pager's item, and the pager's page
 * change listener calls select, which marks the matching tab as selected and redraws. The selected
 * state sets each tab's text colour through the ColorStateList, and onDraw draws the indicator
 * under the child at selectedPosition. Both colours come from styled attributes, with colorPrimary
 * as the fallback.
 */
package com.taldeza.remember.widget.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

/**
 * Row of tab titles taken from a ViewPager's page titles, with a line under the selected tab.
 * A tab tap selects its page and is reported to the OnTabClickListener.
 */
public class SmartTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ColorStateList tabTextColor;
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;
    private int selectedPosition;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartTabLayout);
        tabTextColor = a.getColorStateList(R.styleable.SmartTabLayout_stl_defaultTabTextColor);
        indicatorPaint.setColor(a.getColor(R.styleable.SmartTabLayout_stl_indicatorColor,
                ContextCompat.getColor(context, R.color.colorPrimary)));
        a.recycle();
        if (tabTextColor == null) {
            // A ColorStateList uses the first state set that matches, so the selected entry must
            // come before the empty set, which matches any state. A selected tab therefore gets
            // colorPrimary and every other tab gets color_666.
            tabTextColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, R.color.color_666)});
        }
        // 2dp converted to pixels: at xhdpi (density 2) this is 4px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    /**
     * The pager must already have its adapter, because tabs are built from its count and page
     * titles at this moment. Any earlier tabs are removed first.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(tabTextColor);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the page fires the listener registered below, which moves the
                    // highlight through select.
                    viewPager.setCurrentItem(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClicked(position);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // No page change event arrives for the starting page, so it is selected here directly.
        select(pager.getCurrentItem());
    }

    public View getTabAt(int position) {
        return getChildAt(position);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when no tab exists at the position, for example before
        // setViewPager or with an empty adapter, and then nothing is drawn. Otherwise the
        // indicator spans the tab's left-to-right extent in the bottom indicatorHeight pixels.
        View tab = getChildAt(selectedPosition);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    public interface OnTabClickListener {
        void onTabClicked(int position);
    }
}
