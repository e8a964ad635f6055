package com.belnezo.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The status bar and keyboard settings of BaseActivity and BaseFragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderTest {
    private AppCompatActivity activity;
    private Window window;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        window = activity.getWindow();
    }

    @Test
    public void activitySettingsColourTheStatusBarAndAdjustForTheKeyboardUntilDestroyed() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        DialogBuilder builder = DialogBuilder.with(activity);
        builder.statusBarDarkFont(true, 0.2f).transparentStatusBar().keyboardEnable(true).init();

        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        int flags = window.getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, window.getAttributes().softInputMode);

        builder.destroy();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, window.getAttributes().softInputMode);
    }

    @Test
    public void fragmentSettingsGoToItsActivityWindow() {
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        int modeBefore = window.getAttributes().softInputMode;

        DialogBuilder.with(fragment).darkFont(true, 0.2f).transparent().fitsSystemWindows(true).keyboardEnable(false).init();

        View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content.getFitsSystemWindows());
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(modeBefore, window.getAttributes().softInputMode);
    }
}
