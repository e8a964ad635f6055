/*
 * Draws a filled triangle that spans the view's whole width and height. Gravity.TOP points the
 * triangle up and Gravity.BOTTOM points it down. Any other gravity value draws an empty path. Both
 * setters call invalidate so the next onDraw uses the new value.
 */
package com.belnezo.widget.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * 三角形图标
 */
public class TriangleView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    /**
     * Until setColor is called this is 0, which is a fully transparent colour.
     */
    private int color;
    private int gravity;

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(color);

        // The path is reused, so it is reset before each draw. For example, with width 20 and
        // height 10, TOP gives apex (10,0) and base from (0,10) to (20,10). The integer division
        // puts the apex at 10 for a width of 21 as well.
        path.reset();
        if (gravity == Gravity.TOP) {
            path.moveTo(width / 2, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
            path.close();
        } else if (gravity == Gravity.BOTTOM) {
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width / 2, height);
            path.close();
        }
        canvas.drawPath(path, paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }
}
