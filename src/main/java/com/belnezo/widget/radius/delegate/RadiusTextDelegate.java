package com.belnezo.widget.radius.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.belnezo.widget.R;

/**
 * Draws a view's rounded background. Without rv_backgroundColor the view keeps the background its
 * layout gives it until setBackgroundColor is called.
 */
public class RadiusTextDelegate {
    private View view;
    private GradientDrawable background = new GradientDrawable();

    public RadiusTextDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusTextView);
        background.setCornerRadius(a.getDimension(R.styleable.RadiusTextView_rv_radius, 0));
        if (a.hasValue(R.styleable.RadiusTextView_rv_backgroundColor)) {
            setBackgroundColor(a.getColor(R.styleable.RadiusTextView_rv_backgroundColor, 0));
        }
        a.recycle();
    }

    /**
     * @param color 背景色 (a colour value, not a resource id)
     */
    public RadiusTextDelegate setBackgroundColor(int color) {
        background.setColor(color);
        view.setBackground(background);
        return this;
    }
}
