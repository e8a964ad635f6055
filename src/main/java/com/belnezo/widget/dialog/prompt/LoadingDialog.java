/*
 * Shows a loading dialog on a transparent theme with an optional message line. Touching outside
 * the dialog cancels it. setMessage returns the dialog so calls can be chained.
 */
package com.belnezo.widget.dialog.prompt;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belnezo.util.StringUtils;
import com.belnezo.widget.R;
import com.belnezo.widget.dialog.prompt.base.BaseDialog;

/**
 * loading栏位
 */
public class LoadingDialog extends BaseDialog {
    private TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.Theme_Dialog_Transparent);

        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.loading_msg);
        setCanceledOnTouchOutside(true);
    }

    /**
     * When StringUtils.isNotEmpty rejects msg, the text view is hidden and keeps whatever text it
     * had before. Otherwise the text is replaced and the view is shown.
     */
    public LoadingDialog setMessage(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            messageView.setText(msg);
        }
        messageView.setVisibility(StringUtils.isNotEmpty(msg) ? View.VISIBLE : View.GONE);
        return this;
    }
}
