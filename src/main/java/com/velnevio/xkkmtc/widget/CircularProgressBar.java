/*
 * Draws a full background ring and, over it, an accent arc whose sweep is the progress share of
 * 360 degrees, starting at the top. The ring fits the smaller padded side, shrunk by the stroke
 * width so the thick stroke stays inside the view. setProgress clamps the value and asks for a
 * redraw.
 */
package com.velnevio.xkkmtc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velnevio.xkkmtc.R;

/**
 * 环形进度条，进度 0-100，从顶部顺时针绘制。
 */
public class CircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;
    private int mProgress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels; for example, it is 24px at density 3.
        mStrokeWidth = 8 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to 100; for example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - mStrokeWidth;
        // A view too small for the stroke draws nothing.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_ring_bg));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_accent));
        // -90 degrees is the top of the ring, and a positive sweep goes clockwise; for example,
        // progress 75 gives 270 degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
