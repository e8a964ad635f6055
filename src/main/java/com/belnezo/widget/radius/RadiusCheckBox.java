package com.belnezo.widget.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 圆角勾选框: a check box whose look comes from its layout's button drawable.
 */
public class RadiusCheckBox extends CheckBox {

    public RadiusCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
