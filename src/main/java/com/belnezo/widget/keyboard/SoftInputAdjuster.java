/*
 * Watches an activity window's global layout, and when the visible display frame shrinks for the
 * soft keyboard, adds that height as bottom padding to the content frame's first child, or to the
 * frame itself when it has no child. Build it with create() and call setSettings before attach(),
 * because every layout pass reads settings. attach and detach set the window's soft input mode and
 * add or remove the listener, on KitKat and later only.
 */
package com.belnezo.widget.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.belnezo.util.DeviceUtils;

/**
 * 监听软键盘弹出，并调整内容布局的内边距
 *
 */
public class SoftInputAdjuster {
    private Activity activity;
    private Window window;
    private View decorView;
    private View paddingTarget;
    private View contentChild;
    private int basePaddingLeft;
    private int basePaddingTop;
    private int basePaddingRight;
    private int basePaddingBottom;
    private int topInset;
    private int navBarHeight;
    private int bottomInset;
    //当前拉起键盘高度
    private int lastKeyboardHeight;
    private boolean enabled;
    private SoftInputConfig settings;

    /**
     * The padding target and its base paddings are captured once here, so build this after the
     * content view is set, since a child added later is not picked up.
     */
    private SoftInputAdjuster(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
        decorView = this.window.getDecorView();
        final FrameLayout contentViewGroup = this.decorView.findViewById(android.R.id.content);
        contentChild = contentViewGroup.getChildAt(0);
        paddingTarget = contentChild != null ? contentChild : contentViewGroup;
        basePaddingLeft = paddingTarget.getPaddingLeft();
        basePaddingTop = paddingTarget.getPaddingTop();
        basePaddingRight = paddingTarget.getPaddingRight();
        basePaddingBottom = paddingTarget.getPaddingBottom();
        NavBarInfo navBarInfo = new NavBarInfo(this.activity);
        topInset = navBarInfo.getTopInset();
        navBarHeight = navBarInfo.getNavBarHeight();
        bottomInset = navBarInfo.getBottomInset();
        enabled = navBarInfo.isEnabled();
    }

    protected static SoftInputAdjuster create(Activity activity, Window window) {
        return new SoftInputAdjuster(activity, window);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // When NavBarInfo reports disabled, layout passes are ignored and the padding is left
            // as it is.
            if (!enabled) {
                return;
            }
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // Full-screen mode only reports: it sets no padding and has no duplicate check, so the
            // listener can hear the same height repeatedly.
            if (settings.fullScreen) {
                int keyBordHeight = paddingTarget.getHeight() - r.bottom - navBarHeight;
                if (settings.softInputChangedListener != null) {
                    boolean open = keyBordHeight > navBarHeight;
                    settings.softInputChangedListener.onSoftInputChanged(open, keyBordHeight);
                }
                return;
            }
            //采用contentView 作为键盘适配view
            if (contentChild != null) {
                // The insets covered by translucent bars are added back before comparing with
                // r.bottom. For example, height 2000, topInset 60, bottomInset 0 and r.bottom 1260
                // give bottomDiff 800.
                int totalHeight;
                if (settings.translucentStatusBar) {
                    totalHeight = paddingTarget.getHeight() + topInset + bottomInset;
                } else if (settings.translucentNavBar) {
                    totalHeight = paddingTarget.getHeight() + topInset;
                } else {
                    totalHeight = paddingTarget.getHeight();
                }
                int bottomDiff = totalHeight - r.bottom;
                int rel;
                if (settings.navBarOverlay) {
                    rel = bottomDiff - navBarHeight;
                } else {
                    rel = bottomDiff;
                }
                // With the nav bar overlaid and no keyboard, the whole difference is the nav bar,
                // so no padding is added; for example, navBarHeight 120 and bottomDiff 120 give
                // rel 0 and offset 0.
                if (settings.navBarOverlay && bottomDiff == navBarHeight) {
                    bottomDiff -= navBarHeight;
                }
                //防止LayoutListener多次回调时重复处理
                if (rel == lastKeyboardHeight) {
                    // lastKeyboardHeight starts at 0, so a first pass that measures rel 0 returns
                    // here without touching the padding.
                    return;
                }
                // Padding is set from the base values, so the bottom does not accumulate across
                // passes.
                paddingTarget.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom + bottomDiff);
                lastKeyboardHeight = rel;
                if (settings.softInputChangedListener == null) {
                    return;
                }
                boolean opened = rel > navBarHeight;
                settings.softInputChangedListener.onSoftInputChanged(opened, rel);
            } else {
                int heightDiff = paddingTarget.getHeight() - r.bottom;
                int rel;
                if (settings.adjustOnNavBar && settings.adjustOnKeyboard) {
                    // The nav bar is subtracted from the reported height only when both adjust
                    // flags are set and one of these conditions holds; otherwise rel is the full
                    // difference.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || DeviceUtils.needsNavBarOffset() || settings.navBarOverlay) {
                        rel = heightDiff - navBarHeight;
                    } else {
                        rel = heightDiff;
                    }
                    if (settings.navBarOverlay && heightDiff == navBarHeight) {
                        heightDiff -= navBarHeight;
                    }
                } else {
                    rel = heightDiff;
                }
                //防止LayoutListener多次回调时重复处理
                if (rel == lastKeyboardHeight) {
                    return;
                }
                // This branch ignores the base paddings: left and right become 0, and the top is
                // the translucent bar insets or 0.
                if (settings.translucentStatusBar) {
                    paddingTarget.setPadding(0, topInset + bottomInset, 0, heightDiff);
                } else if (settings.translucentNavBar) {
                    paddingTarget.setPadding(0, topInset, 0, heightDiff);
                } else {
                    paddingTarget.setPadding(0, 0, 0, heightDiff);
                }
                lastKeyboardHeight = rel;
                if (settings.softInputChangedListener == null) {
                    return;
                }
                boolean opened = rel > navBarHeight;
                settings.softInputChangedListener.onSoftInputChanged(opened, rel);
            }
        }
    };

    /**
     * Below KitKat this does nothing, not even set the mode.
     */
    public void attach(int softInputMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setSoftInputMode(softInputMode);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    protected void setSettings(SoftInputConfig settings) {
        this.settings = settings;
    }

    /**
     * Pass the mode to restore, since removal uses the same listener instance that attach added.
     */
    public void detach(int softInputMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setSoftInputMode(softInputMode);
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
