/*
 * TextView that centres its text and a right compound drawable as one block. It hands the block's
 * leftover width to right padding and shifts the canvas by half of it.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterImgTextView extends TextView {
    private Drawable[] compoundDrawables;
    private Drawable rightDrawable;

    public CenterImgTextView(Context context) {
        super(context);
    }

    public CenterImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterImgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //线性居中
        if (compoundDrawables == null) {
            // The drawables are read once, on the first draw, so every later width calculation
            // uses the right drawable that was present at that time.
            compoundDrawables = getCompoundDrawables();
        }
        if (rightDrawable == null) {
            rightDrawable = compoundDrawables[2];
        }
        if (rightDrawable != null) {
            float textWidth = getPaint().measureText(getText().toString());//获取文字的宽度
            int drawablePadding = getCompoundDrawablePadding();//获取文字和图片的间距
            float allWidth = textWidth + rightDrawable.getIntrinsicWidth() + drawablePadding;//获取总体的宽度（文字宽度加图片宽度加文字和图片的间距）
            // Example: width 200, text 80, icon 24, gap 8 gives allWidth 112. A right padding of
            // 88 packs text and icon to the left, and translating by 44 moves the block to the
            // centre.
            setPadding(0, 0, (int) (getWidth() - allWidth), 0);//设置右边的内边距，即控件宽度减去总体宽度
            canvas.translate((getWidth() - allWidth) / 2, 0);//设置右移的距离，即到中心位置的距离
        }
        super.onDraw(canvas);
    }
}
