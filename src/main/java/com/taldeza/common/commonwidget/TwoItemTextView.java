/*
 * A LinearLayout holding two TextViews, a title followed by content, created once in the
 * constructor. The MultipleText attributes set their colors, sizes, gravity, text and the gap
 * between them, with black, 12 and "--" as defaults. Each setter stores its value in a field and
 * also applies it to the matching TextView. Those views exist as soon as the constructor returns.
 * The layout's own orientation decides whether content sits beside or below the title.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldeza.remember.R;

public class TwoItemTextView extends LinearLayout {

    /**
     * "--" is shown until a text attribute or setTitleText replaces it. contentText follows the
     * same rule.
     */
    CharSequence titleText  = "--";
    CharSequence contentText  = "--";
    private TextView titleView;
    private TextView contentView;
    private float lineSpacingMultiplier;
    /**
     * Last value passed to setLineSpace. initialLineSpace holds the XML value, which is applied
     * once in initViews.
     */
    float lineSpace;
    private float initialLineSpace = 0f;
    private int gravity  = Gravity.CENTER;
    int titleColor;
    int contentColor;
    float titleSize;
    float contentSize;
    /**
     * Field initializers run after super() returns and before the constructor body, so density is
     * available when the sizes are read.
     */
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    public TwoItemTextView(Context context) {
        this(context, null);
    }

    public TwoItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MultipleText);
        titleColor = ta.getColor(R.styleable.MultipleText_titleColor, getResources().getColor(R.color.black));
        contentColor = ta.getColor(R.styleable.MultipleText_contentColor, getResources().getColor(R.color.black));
        // Converts the pixel dimension back by dividing by density. The default 12·density is
        // truncated first, so density 2.625 gives 31 / 2.625 ≈ 11.8 instead of 12.
        titleSize = (ta.getDimension(
        R.styleable.MultipleText_titleSize,
        (int) (displayMetrics.density * 12)) / displayMetrics.density);
        contentSize = ta.getDimension(
        R.styleable.MultipleText_contentSize,
        (int) (displayMetrics.density * 12)) / displayMetrics.density;
        initialLineSpace = ta.getDimension(R.styleable.MultipleText_lineSpace, 0);
        // Falls back to the CENTER set in the field's initializer.
        gravity = ta.getInt(R.styleable.MultipleText_gravity, gravity);
        if (ta.hasValue(R.styleable.MultipleText_text)) {
            titleText = ta.getString(R.styleable.MultipleText_text);
        }
        if (ta.hasValue(R.styleable.MultipleText_contentText)) {
            contentText = ta.getString(R.styleable.MultipleText_contentText);
        }
        ta.recycle();
        initViews();
    }


    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
        contentView.setTextColor(contentColor);
    }

    /**
     * Replaces the content view's layout params with new WRAP_CONTENT ones, so any earlier params
     * are lost. The margin is truncated, so 7.8 becomes a 7 px top margin.
     */
    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        LayoutParams params = new LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) lineSpace;
        contentView.setLayoutParams(params);
    }

    public void setContentSize(float contentSize) {
        this.contentSize = contentSize;
        // TextView.setTextSize(float) reads the value in sp.
        contentView.setTextSize(contentSize);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titleView.setTextColor(titleColor);
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        titleView.setTextSize(titleSize);
    }

    /**
     * Adds the title first and the content second, so child 0 is the title and child 1 is the
     * content.
     */
    private void initViews() {
        titleView = new TextView(getContext());
        contentView = new TextView(getContext());

        titleView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        contentView.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        titleView.setText(titleText);
        titleView.setTextSize(titleSize);
        titleView.setGravity(gravity);
        titleView.setTextColor(titleColor);

        contentView.setText(contentText);
        contentView.setTextSize(contentSize);
        contentView.setGravity(gravity);
        contentView.setTextColor(contentColor);

        addView(titleView);
        addView(contentView);

        // Only a positive XML line space is applied; 0 or a negative value keeps the plain
        // WRAP_CONTENT params.
        if (initialLineSpace > 0) {
            setLineSpace(initialLineSpace);
        }
    }

    public void setTitleText(CharSequence text) {
        this.titleText = text;
        titleView.setText(text);
    }

    public void setContentText(CharSequence text) {
        this.contentText = text;
        contentView.setText(text);
    }

    public void setContentLineSpacing(float spacingMultiplier, float spacingAdd) {
        this.lineSpacingMultiplier = spacingMultiplier;
        contentView.setLineSpacing(spacingMultiplier, spacingAdd);
    }
}
