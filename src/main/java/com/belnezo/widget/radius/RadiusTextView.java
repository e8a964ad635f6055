/*
 * A TextView that passes its context and attributes to a RadiusTextDelegate while it is inflated;
 * getDelegate lets callers change the colour later.
 */
package com.belnezo.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belnezo.widget.radius.delegate.RadiusTextDelegate;

/**
 * 圆角背景的 TextView: the delegate draws the background (attributes rv_backgroundColor, rv_radius).
 */
public class RadiusTextView extends TextView {
    private RadiusTextDelegate delegate;

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so an rv_backgroundColor attribute replaces the layout's background.
        delegate = new RadiusTextDelegate(this, context, attrs);
    }

    public RadiusTextDelegate getDelegate() {
        return delegate;
    }
}
