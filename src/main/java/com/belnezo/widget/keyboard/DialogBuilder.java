package com.belnezo.widget.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏与软键盘设置. with() takes the activity's window (a fragment's activity), the setters
 * collect the settings, init applies them and destroy undoes the keyboard part.
 */
public class DialogBuilder {
    private Activity activity;
    private Window window;
    private boolean darkFont;
    private float statusAlpha;
    private boolean transparentStatusBar;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private SoftInputAdjuster softInputAdjuster;
    private int softInputModeBefore;

    private DialogBuilder(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static DialogBuilder with(Activity activity) {
        return new DialogBuilder(activity);
    }

    public static DialogBuilder with(Fragment fragment) {
        return new DialogBuilder(fragment.getActivity());
    }

    /**
     * Dark status bar icons. Below Android 6.0, which draws only light ones, the status bar is
     * darkened by statusAlpha instead (0 leaves its colour, 1 makes it black).
     */
    public DialogBuilder statusBarDarkFont(boolean darkFont, float statusAlpha) {
        this.darkFont = darkFont;
        this.statusAlpha = statusAlpha;
        return this;
    }

    public DialogBuilder darkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont, statusAlpha);
    }

    /**
     * The content is laid out under a transparent status bar.
     */
    public DialogBuilder transparentStatusBar() {
        this.transparentStatusBar = true;
        return this;
    }

    public DialogBuilder transparent() {
        return transparentStatusBar();
    }

    /**
     * The content view keeps clear of the system bars.
     */
    public DialogBuilder fitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /**
     * The content is padded above the soft keyboard (SoftInputAdjuster).
     */
    public DialogBuilder keyboardEnable(boolean keyboardEnable) {
        this.keyboardEnable = keyboardEnable;
        return this;
    }

    /**
     * Call after setContentView: the keyboard part pads the content view found here.
     */
    public void init() {
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = transparentStatusBar ? Color.TRANSPARENT : window.getStatusBarColor();
            if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (darkFont) {
                color = ColorUtils.blendARGB(color, Color.BLACK, statusAlpha);
            }
            window.setStatusBarColor(color);
        } else if (transparentStatusBar) {
            // KitKat has no status bar colour, only a translucent bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decorView.setSystemUiVisibility(flags);
        View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (fitsSystemWindows && content != null) {
            content.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(content);
        }
        if (keyboardEnable) {
            SoftInputConfig settings = new SoftInputConfig();
            settings.translucentStatusBar = transparentStatusBar;
            settings.adjustOnKeyboard = true;
            softInputModeBefore = window.getAttributes().softInputMode;
            softInputAdjuster = SoftInputAdjuster.create(activity, window);
            softInputAdjuster.setSettings(settings);
            softInputAdjuster.attach(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Detaches the keyboard adjusting and restores the soft input mode it replaced.
     */
    public void destroy() {
        if (softInputAdjuster != null) {
            softInputAdjuster.detach(softInputModeBefore);
            softInputAdjuster = null;
        }
    }
}
