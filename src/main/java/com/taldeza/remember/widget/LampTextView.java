/*
 * A TextView that forces single-line marquee scrolling and always reports itself as focused.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line TextView whose text scrolls (marquee) without needing focus.
 */
public class LampTextView extends TextView {

    public LampTextView(Context context) {
        this(context, null);
    }

    public LampTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee only runs while the view is focused or selected, so returning true keeps it
     * scrolling without taking real focus. The -1 limit above repeats it without end.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
