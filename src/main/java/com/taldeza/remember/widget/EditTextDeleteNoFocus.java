/*
 * Search field that shows a clear icon at the right only while it has focus and holds text, and
 * keeps any left drawable. init captures the drawables set in XML, falls back to a default clear
 * icon, and hooks text changes. onFocusChanged and the TextWatcher both call updateClearIcon. A
 * release touch on the icon strip either empties the text or, when a DrawableClickListener is set,
 * calls that listener instead.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.taldeza.common.listener.DrawableClickListener;
import com.taldeza.remember.R;

/**
 * 带删除的搜索框
 */
public class EditTextDeleteNoFocus extends EditText {
    private Context context;
    /**
     * Set through setDrawableRight and shown in place of rightDrawable when present.
     */
    private Drawable customRightDrawable;
    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private DrawableClickListener clickListener;

    public EditTextDeleteNoFocus(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditTextDeleteNoFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public EditTextDeleteNoFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化 获取EditText的DrawableRight,如果没有设置我们就使用默认的图片
     */
    private void init() {
        // The super constructor has already applied the layout attributes, so drawables declared
        // in XML are visible here.
        Drawable[] drawables = this.getCompoundDrawables();
        rightDrawable = drawables[2];
        leftDrawable = drawables[0];
        if (rightDrawable == null) rightDrawable = ContextCompat.getDrawable(getContext(), R.drawable.search_cancle_pic);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // At construction the view has no focus yet, so this first call leaves only the left
        // drawable.
        updateClearIcon();
    }

    /**
     * The clear icon appears only when focused and non-empty, and customRightDrawable wins over
     * the default. In this class text changes, focus changes and init call this.
     */
    public void updateClearIcon() {
        if (this.hasFocus()) {
            if (this.length() == 0) {
                this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else {
                this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                        customRightDrawable == null ? rightDrawable : customRightDrawable, null);
            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test is horizontal only. The strip between width minus totalPaddingRight and
        // width minus paddingRight covers the icon and its gap. Example: width 300, paddingRight
        // 10, icon 40, drawablePadding 10 gives totalPaddingRight 60, so x must fall between 240
        // and 290. While the icon is hidden, totalPaddingRight equals paddingRight, the range is
        // empty, and taps cannot clear.
        if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            //判断触摸点是否在水平范围内
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) && (x < (getWidth() - getPaddingRight()));
            //获取删除图标的边界，返回一个Rect对象
            Rect rect = rightDrawable.getBounds();
            //获取删除图标的高度
            int height = rect.height();
            int y = (int) event.getY();
            //计算图标顶部到控件顶部的距离
            int distance = (getHeight() - height) / 2;

            if (isInnerWidth) {
                if (clickListener == null) {
                    // Clearing fires the TextWatcher, which hides the icon again through
                    // updateClearIcon.
                    setText("");
                } else {
                    clickListener.onClick();
                }
            }
        }
        // The event always reaches super, so normal cursor and focus handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Both setters take effect at the next updateClearIcon call, on a text or focus change, not
     * immediately.
     */
    public void setDrawableRight(Drawable drawable) {
        customRightDrawable = drawable;
    }

    public void setDrawableLeft(Drawable drawable) {
        leftDrawable = drawable;
    }

    public void setDrawableRightClickListener(DrawableClickListener listener) {
        clickListener = listener;
    }
}
