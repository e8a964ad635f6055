/*
 * Checks under Robolectric that ViewUtils.getString resolves a string resource, here app_name,
 * through the Application handed to AppContextHolder.init.
 */
package com.belnezo.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {

    @Test
    public void getStringReadsThroughTheHeldApplication() {
        // init runs first, so the holder already has the application when getString reads through
        // it.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        assertEquals("belnezo", ViewUtils.getString(com.belnezo.base.R.string.app_name));
    }
}
