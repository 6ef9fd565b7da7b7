/*
 * A SpannableStringBuilder with chaining helpers that append text and attach spans to exactly the
 * text just added, all using one span flag stored per builder. The range arithmetic relies on
 * appends going to the end: after an append, the new text runs from length() - text.length() to
 * length(). The static factories build a one-off SpannableString with spans over the whole text.
 */
package com.taldeza.common.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * <p>
 * 用于同一个style的创建，多个style的组合，text的拼接，适用于Spanned的链式生成，即Spanned支持的类型。
 */
public class SpannableBuilder extends SpannableStringBuilder {
    /**
     * Every instance method that sets a span reads this. Change it with setSpanFlags before
     * appending, because spans already set keep the flag they were given. EXCLUSIVE_EXCLUSIVE
     * means text inserted later at either edge does not extend the span.
     */
    private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpannableBuilder() {
        super("");
    }

    public SpannableBuilder(CharSequence text) {
        super(text);

    }

    public SpannableBuilder(CharSequence text, Object span) {
        super(text);
        applySpan(span,0,text.length());
    }

    public SpannableBuilder(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            applySpan(span,0,length());
        }
    }

    public SpannableBuilder appendSpans(CharSequence text, Object... spans) {
        append(text);
        for (Object span : spans) {
            // The start is computed after appending: with "ab" present, appending "cd" makes the
            // length 4, so each span covers 2 to 4.
            applySpan(span,length() - text.length(),length());
        }
        return this;
    }

    public SpannableBuilder appendSpan(CharSequence text, Object span) {
        append(text);
        applySpan(span,length() - text.length(),length());
        return this;
    }

    /**
     * 在text前追加一个"."占位字符，图片span只作用于该占位字符
     */
    public SpannableBuilder appendImage(CharSequence image, ImageSpan span) {
        // The dot goes first, then the image text. With length 3 before, appending ".xy" occupies
        // 3 to 6 and the ImageSpan covers only 3 to 4, so it draws over the dot while "xy" stays
        // plain text.
        CharSequence spacer = "." + image;
        append(spacer);
        applySpan(span,length() - spacer.length(), length() - spacer.length() + 1);
        return this;
    }

    @Override
    public SpannableBuilder append(CharSequence text) {
        // Overridden only to narrow the return type, so chained calls keep access to this class's
        // methods.
        super.append(text);
        return this;
    }

    /**
     * 请使用{@link #append(CharSequence)}
     * @param text
     * @return SpannableBuilder
     */
    @Deprecated
    public SpannableBuilder appendText(CharSequence text) {
        append(text);
        return this;
    }

    public void setSpanFlags(int spanFlags) {
        this.spanFlags = spanFlags;
    }

    private void applySpan(Object span, int start, int end) {
        setSpan(span, start, end, spanFlags);
    }

    /**
     * Should supply a new span object on each call, because one span object can sit at only one
     * range: reusing an instance moves it to the last match.
     */
    public interface SpanProvider {
        Object getSpan();
    }

    // 为已有内容中text的每一处出现设置一个新的span
    public SpannableBuilder appendWithProvider(CharSequence text, SpanProvider spanProvider) {
        // An empty text would match at every index without advancing the search, so the method
        // returns early.
        if (text.length() == 0) {
            return this;
        }
        // Scans the whole current content rather than appending anything. Each match gets a fresh
        // span, and the search resumes after the match so matches never overlap: "aa" in "aaaa"
        // marks 0 to 2 and 2 to 4.
        for (int index = 0; index != -1; ) {
            index = toString().indexOf(text.toString(), index);
            if (index != -1) {
                applySpan(spanProvider.getSpan(), index, index + text.length());
                index += text.length();
            }
        }
        return this;
    }

    public static SpannableString createSpannableWithSpans(CharSequence text, Object... spans) {
        SpannableString spannableString = new SpannableString(text);
        for (Object span : spans) {
            // Each span covers the full text with a fixed EXCLUSIVE_EXCLUSIVE flag, independent of
            // any builder's spanFlags.
            spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString createSpannable(CharSequence str, Object span) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
