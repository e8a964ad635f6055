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
    public void getString2ReadsThroughTheHeldApplication() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        assertEquals("belnezo", ViewUtils.getString2(com.belnezo.base.R.string.app_name));
    }
}
