// Stand-in for the SpinnerLoading view (com.pririvia.spinnerloading): draws a spinning arc of a circle.
package com.pririvia.spinnerloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SpinnerLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circleRadius;

    public SpinnerLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circleRadius = (int) (20 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#3F51B5"));
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (2 * circleRadius + paint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - circleRadius, cy - circleRadius, cx + circleRadius, cy + circleRadius);
        float angle = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f; // one turn a second
        canvas.drawArc(oval, angle, 270, false, paint);
        postInvalidateDelayed(16);
    }
}
