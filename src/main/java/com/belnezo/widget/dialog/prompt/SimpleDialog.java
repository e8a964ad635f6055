/*
 * Shows a dialog with a title, two text buttons and a close image, on a transparent theme. The
 * setters return the dialog so calls can be chained. Clicks on the two buttons go to the
 * ButtonListener, and the close image dismisses the dialog.
 */
package com.belnezo.widget.dialog.prompt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnezo.util.StringUtils;
import com.belnezo.widget.R;
import com.belnezo.widget.dialog.prompt.base.BaseDialog;

/**
 * 简单对话框
 */
public class SimpleDialog extends BaseDialog {
    private TextView titleView, leftView, rightView;
    private ButtonListener listener;

    public SimpleDialog(Context context) {
        super(context, R.style.Theme_Dialog_Transparent);
        setContentView(R.layout.dialog_simple);

        titleView = findViewById(R.id.dialog_title_tv);
        leftView = findViewById(R.id.dialog_left_tv);
        rightView = findViewById(R.id.dialog_right_tv);

        // Only the close image dismisses the dialog. The left and right buttons leave it open
        // unless the listener closes it.
        findViewById(R.id.dialog_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener may be called after
                // construction. With no listener a click does nothing.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    public SimpleDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Text that StringUtils.isNotEmpty rejects leaves the layout's existing text in place. The
     * same holds for the two button setters below.
     */
    public SimpleDialog setTitle(String text) {
        if (StringUtils.isNotEmpty(text)) {
            titleView.setText(text);
        }
        return this;
    }

    public SimpleDialog setLeftText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            leftView.setText(text);
        }
        return this;
    }

    public SimpleDialog setRightText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            rightView.setText(text);
        }
        return this;
    }

    /**
     * 点击事件
     */
    public interface ButtonListener {
        void onLeftClick();

        void onRightClick();
    }
}
