/*
 * Checks the start-up run by the application Robolectric creates. It must be a DelegateApplication
 * whose BaseApplication instance is a CApplication. After start-up the version name, the context
 * holder, the ARouter services, the push alias and tags, the stat lifecycle event and MMKV must
 * all be in place.
 */
package com.belnezo.ec.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnezo.base.application.BaseApplication;
import com.belnezo.service.EventBusIndexService;
import com.belnezo.stub.push.PushService;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.ChannelInfo;
import com.tencent.mmkv.MMKV;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CApplicationTest {

    @Test
    public void delegateApplicationRunsTheWholeStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DelegateApplication);
        BaseApplication app = BaseApplication.getIns();
        assertTrue(app instanceof CApplication);
        assertEquals("0.0.9.0", app.getBuildConfig().versionName);
        assertEquals(RuntimeEnvironment.getApplication(), AppContextHolder.getContext());

        // the router found the declared services; an undeclared path gives null
        Object loginIndex = ARouter.getInstance().build("/login/EventBusIndexService").navigation();
        assertTrue(loginIndex instanceof EventBusIndexService);
        // A second navigation to the same path gives an equal object, so the router returns a
        // matching service instead of failing or giving null.
        assertEquals(loginIndex, ARouter.getInstance().build("/login/EventBusIndexService").navigation());
        assertNull(ARouter.getInstance().build("/order/EventBusIndexService").navigation());

        assertEquals(ChannelInfo.getAndroidId(), PushService.getInstance().getAlias());
        assertTrue(PushService.getInstance().getTags().contains("1.0.0.0"));
        assertTrue(StatService.getEvents().contains("lifecycle registered"));
        assertNotNull(MMKV.defaultMMKV());
    }
}
