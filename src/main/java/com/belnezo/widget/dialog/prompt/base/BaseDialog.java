/*
 * A Dialog made with the given context and theme resource id, adding nothing else.
 */
package com.belnezo.widget.dialog.prompt.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
