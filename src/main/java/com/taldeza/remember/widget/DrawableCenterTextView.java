/*
 * TextView that centres a left compound drawable and its text as one block. With no left drawable,
 * it draws as a plain TextView.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //线性居中
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());//获取文字的宽度
                int drawablePadding = getCompoundDrawablePadding();//获取文字和图片的间距
                float allWidth = drawableLeft.getIntrinsicWidth() + textWidth + drawablePadding;//获取总体的宽度（文字宽度加图片宽度加文字和图片的间距）
                // Example: width 200, block 112. A left padding of 88 pushes the block to the
                // right edge, and translating by -44 pulls it back to the centre.
                setPadding((int) (getWidth() - allWidth), 0, 0, 0);//设置左边的内边距，即控件宽度减去总体宽度
                canvas.translate((allWidth - getWidth()) / 2, 0);//设置左移的距离，即到中心位置的距离
            }
        }
        super.onDraw(canvas);
    }
}
