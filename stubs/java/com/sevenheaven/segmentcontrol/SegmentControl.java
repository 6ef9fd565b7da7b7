/* Stand-in for SegmentControl (com.sevenheaven.segmentcontrol): only the members this app calls. */
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

/** A row of segments ("a|b" in app:texts); tapping one selects it and tells the listener its index. */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;
    private int selected;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = array.getString(R.styleable.SegmentControl_texts);
        array.recycle();
        String[] segments = texts == null ? new String[0] : texts.split("\\|");
        for (int i = 0; i < segments.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(segments[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(0, 12, 0, 12);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(0);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            // Only the texts attribute is read here and these colours are constant, while the
            // library's view also takes its colours from XML attributes.
            segment.setBackgroundColor(i == selected ? Color.WHITE : Color.TRANSPARENT);
            segment.setTextColor(i == selected ? Color.rgb(62, 105, 237) : Color.WHITE);
        }
    }
}
