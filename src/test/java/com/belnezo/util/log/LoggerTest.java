/*
 * Checks under Robolectric that Logger, once enabled, still writes a message framed by "[ (" and "
 * ] " when it is given only a tag, and reads that message back through ShadowLog.
 */
package com.belnezo.util.log;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    /**
     * setEnabled is called on the class itself, so logging is switched off after each test to keep
     * the flag from carrying over.
     */
    @After
    public void tearDown() {
        Logger.setEnabled(false);
    }

    @Test
    public void aTagAloneLogsAnEmptyMessageAfterTheCallSite() {
        Logger.setEnabled(true);
        Logger.debug("tag");
        String logged = ShadowLog.getLogsForTag("tag").get(0).msg;
        // The logged text is passed as the failure message, so a failing run shows what was
        // written.
        assertTrue(logged, logged.startsWith("[ (") && logged.endsWith(" ] "));
    }
}
