/*
 * Draws a pill-shaped horizontal bar inside the padding. A full-width rounded background is drawn
 * first, then a same-height foreground whose width is progress divided by max of the inner width.
 * Setters only store the value and invalidate, so each draw reads the latest state.
 */
package com.syritix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 圆角横向进度条：浅色底，按 progress / max 绘制前景色
 */
public class UpdataAPPProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private float progress;

    public UpdataAPPProgressBar(Context context) {
        this(context, null);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.parseColor("#eeeeee"));
        progressPaint.setColor(Color.parseColor("#fe3f63"));
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height gives fully round ends. For example, a 10px inner height gives a
        // radius of 5.
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // Nothing more is drawn when max is 0 or below (this also avoids dividing by zero) or when
        // progress is not positive.
        if (max <= 0 || progress <= 0) {
            return;
        }
        // Clamped to 1 so progress above max fills the bar. Example: max 100 and progress 40 on a
        // 200px inner width give an 80px foreground.
        float ratio = Math.min(1f, progress / max);
        rect.set(left, top, left + (right - left) * ratio, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
