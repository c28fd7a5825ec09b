/*
 * Trims the extra space a TextView leaves under its last line, such as space added by line-spacing
 * settings, by measuring normally and then shrinking the measured height. The trim is skipped when
 * the parent fixes the height.
 */
package com.velnevio.xkkmtc.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去掉最后一行多出的行间距的 TextView。
 */
public class LastLineSpaceTextView extends AppCompatTextView {

    public LastLineSpaceTextView(Context context) {
        super(context);
    }

    public LastLineSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastLineSpaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // An EXACTLY height keeps the size the parent gave. With no layout or no lines there is
        // nothing to measure against.
        if (layout == null || layout.getLineCount() == 0
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int last = layout.getLineCount() - 1;
        // 最后一行底部超出文字下沿的部分即多出的行间距
        Paint.FontMetricsInt fm = layout.getPaint().getFontMetricsInt();
        // Space below the baseline minus what the glyphs need, which is the font's bottom when
        // font padding is included and its descent otherwise. Example without font padding: line
        // bottom 118, baseline 100 and descent 10 give 8 px removed.
        int extra = layout.getLineBottom(last) - layout.getLineBaseline(last) - (getIncludeFontPadding() ? fm.bottom : fm.descent);
        if (extra > 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
        }
    }
}
