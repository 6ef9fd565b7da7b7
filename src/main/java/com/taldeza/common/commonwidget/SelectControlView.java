/*
 * Turns the children declared in XML into a single-choice group. After inflation, each child gets
 * its index as a tag, an optional background drawable and a click listener. A click records that
 * child's index as current, marks it selected and the other children unselected, then reports the
 * index to the listener. childCount is captured once at inflation, so children added later are not
 * part of the group.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taldeza.remember.R;
import com.taldeza.common.listener.OnCheckedChangeListener;

public class SelectControlView extends LinearLayout {

    /**
     * Resource id from the control_drawable attribute. The value 0 leaves child backgrounds as
     * they are. The one-argument constructor never reads it.
     */
    private int controlDrawable = 0;
    private int currentIndex = 0;
    private int childCount;
    private OnCheckedChangeListener listener;

    public SelectControlView(Context context) {
        super(context);
    }

    public SelectControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.selectControl);
        controlDrawable = ta.getResourceId(R.styleable.selectControl_control_drawable, 0);
        ta.recycle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            v.setSelected(currentIndex == i);
            if (controlDrawable != 0) {
                v.setBackgroundResource(controlDrawable);
            }
            // The tag stores the index that the click handler reads back as the new currentIndex.
            v.setTag(i);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentIndex = (int) v.getTag();
                    refreshSelection();
                    if (listener != null) {
                        listener.onCheckedChanged(currentIndex);
                    }
                }
            });
        }
    }

    /**
     * Reapplies the selected state over the first childCount children, with only currentIndex
     * selected.
     */
    public void refreshSelection() {
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            v.setSelected(currentIndex == i);
        }

    }
}
