/*
 * Lays out one TwoItemTextView per title, pairing each title with the content at the same index,
 * along this LinearLayout's own orientation. The titles and contents lists hold all text.
 * rebuildItems discards every child and recreates them from those lists and the current style
 * fields. The color and size setters only store values, which take effect on the next rebuild. XML
 * attributes, including comma-separated text, are read in the constructor and produce the first
 * set of children.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.taldeza.remember.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多条 Item 水平或竖直展示 TextView
 */

public class MultipleTextView extends LinearLayout {

    /**
     * Append-only: the setters add to this list and never clear it. Its size decides how many
     * children rebuildItems creates.
     */
    List<CharSequence> titles = new ArrayList<>();
    /**
     * Entries are matched to titles by index. Content set through setContentText goes to the
     * children directly and is not stored here.
     */
    List<CharSequence> contents = new ArrayList<>();

    int titleColor;
    int contentColor;
    float titleSize;
    float contentSize;
    /**
     * Pixel top margin placed above each item's content view.
     */
    float lineSpace = 0f;
    /**
     * This value and lineSpacingMultiplier are passed, in that order, to each item's
     * setContentLineSpacing during a rebuild.
     */
    float lineSpacing = 0f;
    float lineSpacingMultiplier = 1f;
    /**
     * Orientation inside each item. The XML path defaults it to HORIZONTAL, replacing this initial
     * VERTICAL.
     */
    int itemOrientation = VERTICAL;
    int itemGravity = Gravity.CENTER;
    DisplayMetrics displayMetrics;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public void setLineSpacingParams(float lineSpacing, float lineSpacingMultiplier) {
        this.lineSpacing = lineSpacing;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setTitleText(CharSequence... text) {
        setTitleText(Arrays.asList(text));
    }

    public void setContentText(CharSequence... text) {
        setContentText(Arrays.asList(text));
    }

    /**
     * Appends, then rebuilds only when the child count differs from the title count. For example,
     * 3 children plus 2 new titles gives 5 ≠ 3 and a rebuild; appending an empty list leaves 3 = 3
     * and no rebuild.
     */
    public void setTitleText(List<CharSequence> titles) {
        this.titles.addAll(titles);
        if (getChildCount() != this.titles.size()) {
            rebuildItems();
        }
    }

    /**
     * Same append rule. Titles without a matching entry in contents are built without content
     * text.
     */
    public void addItems(List<CharSequence> titles, List<CharSequence> content) {
        this.titles.addAll(titles);
        this.contents.addAll(content);
        if (getChildCount() != this.titles.size()) {
            rebuildItems();
        }
    }

    /**
     * Only children that already exist are updated; entries past the last child are ignored. A
     * later rebuild uses the contents list instead of these values.
     */
    public void setContentText(List<CharSequence> content) {
        for (int index = 0; index < content.size(); index++) {
            setContentTextAt(content.get(index), index);
        }
    }

    private void updateContentAt(CharSequence content, int position) {
        if (getChildAt(position) != null) {
            TwoItemTextView itemTextView = (TwoItemTextView) getChildAt(position);
            itemTextView.setContentText(content);
        }
    }

    /**
     * getChildAt returns null for an out-of-range position, so such a call does nothing.
     */
    public void setContentTextAt(CharSequence content, int position) {
        if (getChildAt(position) != null) {
            TwoItemTextView itemTextView = (TwoItemTextView) getChildAt(position);
            itemTextView.setContentText(content);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        displayMetrics = getResources().getDisplayMetrics();
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MultipleText, defStyleAttr, 0);
        titleColor = ta.getColor(R.styleable.MultipleText_titleColor, getResources().getColor(R.color.black));
        contentColor = ta.getColor(R.styleable.MultipleText_contentColor, getResources().getColor(R.color.black));
        // The pixel dimension is divided by density to get the value later passed to setTextSize.
        // The default is 12·density truncated to int: density 1.5 gives 18 / 1.5 = 12, and density
        // 2.625 gives 31 / 2.625 ≈ 11.8.
        titleSize = (ta.getDimension(
        R.styleable.MultipleText_titleSize,
        (int) (displayMetrics.density * 12)) / displayMetrics.density);
        contentSize = ta.getDimension(
        R.styleable.MultipleText_contentSize,
        (int) (displayMetrics.density * 12)) / displayMetrics.density;
        lineSpace = ta.getDimension(R.styleable.MultipleText_lineSpace, lineSpace);
        // The gravity attribute is read as a raw int and later applied to each item.
        itemOrientation = ta.getInt(R.styleable.MultipleText_itemOrientation, HORIZONTAL);
        itemGravity = ta.getInt(R.styleable.MultipleText_gravity, Gravity.CENTER);
        if (ta.hasValue(R.styleable.MultipleText_text)) {
            String text = ta.getString(R.styleable.MultipleText_text);
            // Comma-separated titles. Java's split drops trailing empty strings, so "A,B," yields
            // two titles and "A,,B" yields three, the middle one empty.
            titles.addAll(Arrays.asList(text.split(",")));
        }
        if (ta.hasValue(R.styleable.MultipleText_contentText)) {
            String text = ta.getString(R.styleable.MultipleText_contentText);
            contents.addAll(Arrays.asList(text.split(",")));
        }
        ta.recycle();
        // Builds children during construction. With no text attribute the titles list is empty and
        // no children are made.
        setupItems();
    }

    private void setupItems() {
        setTwoItemOrientation(itemOrientation);
        rebuildItems();
    }

    /**
     * Setting this and the other color and size values does not touch existing children; call
     * rebuildItems to apply them.
     */
    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }


    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }


    public void setContentSize(float contentSize) {
        this.contentSize = contentSize;
    }


    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Skips the rebuild when the gravity is unchanged.
     */
    public void setItemGravity(int gravity) {
        if (itemGravity == gravity) {
            return;
        }
        itemGravity = gravity;
        rebuildItems();
    }

    /**
     * Stores the value only; existing items keep their orientation until rebuildItems runs.
     */
    public void setTwoItemOrientation(int orientation) {
        itemOrientation = orientation;
    }

    /**
     * Rebuilds every child from scratch, so text set directly on children through setContentTextAt
     * is lost unless it is also in the contents list.
     */
    public void rebuildItems() {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TwoItemTextView view = new TwoItemTextView(getContext());
            view.setOrientation(itemOrientation);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // In a horizontal row, weight 1 on each item splits the width equally among them.
            if (getOrientation() == HORIZONTAL) {
                params.weight = 1;
            }
            view.setGravity(itemGravity);
            view.setLayoutParams(params);

            view.setTitleColor(titleColor);
            view.setTitleSize(titleSize);
            view.setContentColor(contentColor);
            view.setContentLineSpacing(lineSpacing, lineSpacingMultiplier);
            view.setLineSpace(lineSpace);
            view.setContentSize(contentSize);

            if (titles.size() != 0) {
                view.setTitleText(titles.get(i));
            }
            // Titles without matching content keep TwoItemTextView's default content text, "--".
            if (i < contents.size()) {
                view.setContentText(contents.get(i));
            }
            addView(view);
        }
    }
}
