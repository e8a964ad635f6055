/*
 * Robolectric tests drive two prompt dialogs on a bare Activity: SimpleDialog is shown and its
 * texts, button callbacks and dismissal are checked, while LoadingDialog is only built and its
 * message view is checked for visibility and text.
 */
package com.belnezo.widget.dialog.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.belnezo.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleDialog's buttons and LoadingDialog's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromptDialogsTest {
    /**
     * JUnit makes a new test instance per test method, so each test builds its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void simpleDialogButtonsNotifyAndOnlyTheCloseImageDismisses() {
        final List<String> calls = new ArrayList<>();
        SimpleDialog dialog = new SimpleDialog(activity).setTitle("是否更换已绑定的手机号").setLeftText("").setRightText("更换");
        dialog.show();
        TextView left = dialog.findViewById(R.id.dialog_left_tv);
        TextView right = dialog.findViewById(R.id.dialog_right_tv);
        // Empty text keeps the layout's own.
        assertEquals("取消", left.getText().toString());
        assertEquals("更换", right.getText().toString());
        assertEquals("是否更换已绑定的手机号", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());

        // A click before any listener is set must not throw and records nothing, so the list later
        // holds exactly one left and one right.
        left.performClick();
        dialog.setListener(new SimpleDialog.ButtonListener() {
            @Override
            public void onLeftClick() {
                calls.add("left");
            }

            @Override
            public void onRightClick() {
                calls.add("right");
            }
        });
        left.performClick();
        right.performClick();
        assertEquals("[left, right]", calls.toString());
        // Neither button dismisses the dialog on its own.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.dialog_close_img).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogHidesAnEmptyMessageAndKeepsTheLastText() {
        LoadingDialog dialog = new LoadingDialog(activity).setMessage("加载中");
        // No show() is called, so the message view must already exist once the dialog is built.
        TextView message = dialog.findViewById(R.id.loading_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        // A null message hides the view but leaves the earlier text in place, as the next asserts
        // check.
        dialog.setMessage(null);
        assertEquals(View.GONE, message.getVisibility());
        assertEquals("加载中", message.getText().toString());
    }
}
