/*
 * Puts a run of rounded-rectangle tags in front of a text body by building a spannable string in
 * which each tag's characters are covered by a ReplacementSpan. The span measures and paints the
 * tag text itself at 0.8 times the line's text size, white on the accent color, and the body
 * follows as plain text. Its getSize and draw use the same shrunk width, so the space reserved in
 * layout matches the painted box plus a trailing gap.
 */
package com.velnevio.xkkmtc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velnevio.xkkmtc.R;

import java.util.List;

/**
 * 在正文前绘制圆角标签（如“判断”“单选”“多选”）的 TextView。
 */
public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 标签依次排在正文之前，空标签跳过
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            int color = ContextCompat.getColor(getContext(), R.color.widget_accent);
            float density = getResources().getDisplayMetrics().density;
            // Tags are appended back to back with no separator. Each span covers only its own
            // characters, and empty or null tags add nothing.
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                int start = builder.length();
                builder.append(tag);
                // A new span is created for each tag, since each one is measured over its own
                // range. Exclusive-exclusive keeps text inserted at either edge outside the tag.
                builder.setSpan(new TagSpan(color, density), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    /**
     * 圆角底色、白字、字号为正文 0.8 倍的标签
     */
    private static final class TagSpan extends ReplacementSpan {

        private final int mColor;
        private final float mPadding;
        private final float mMargin;
        private final RectF mRect = new RectF();

        TagSpan(int color, float density) {
            mColor = color;
            // Padding and margin are given in dp. At density 2 that is 10 px of padding on each
            // side and an 8 px gap after the tag.
            mPadding = 5 * density;
            mMargin = 4 * density;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = new Paint(paint);
            p.setTextSize(paint.getTextSize() * 0.8f);
            // Reserved width is the shrunk text width plus padding on both sides plus the trailing
            // margin. For example, 40 px of text at density 2 gives 40 + 20 + 8 = 68 px. The
            // incoming paint is copied so the line's own paint keeps its size.
            return Math.round(p.measureText(text, start, end) + 2 * mPadding + mMargin);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            Paint p = new Paint(paint);
            p.setTextSize(paint.getTextSize() * 0.8f);
            float width = p.measureText(text, start, end) + 2 * mPadding;
            // The box runs from the full-size font's ascent to its descent around the line
            // baseline, so it is as tall as the body text while the label inside is smaller.
            mRect.set(x, y + fm.ascent, x + width, y + fm.descent);
            p.setColor(mColor);
            canvas.drawRoundRect(mRect, mPadding, mPadding, p);
            p.setColor(Color.WHITE);
            Paint.FontMetrics tfm = p.getFontMetrics();
            // Vertically centres the smaller text by placing its baseline so that the midpoint of
            // its ascent and descent lands on the box centre.
            float baseline = mRect.centerY() - (tfm.ascent + tfm.descent) / 2;
            canvas.drawText(text, start, end, x + mPadding, baseline, p);
        }
    }
}
