/*
 * Checks that each id pinned in ResourceIds.StringIds equals the app module's R.string id and
 * resolves to the same text. A message looked up through either class therefore reads the
 * project's strings.
 */
package com.belnezo.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedStringIdsReadTheProjectStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.belnezo.ec.R.string.no_net, ResourceIds.StringIds.no_net);
        // Only this entry is checked against its literal text; the others are compared with the
        // ids or text from R.
        assertEquals("网络不可用，请检查网络设置", context.getString(ResourceIds.StringIds.no_net));
        assertEquals(context.getString(com.belnezo.ec.R.string.server_error),
                context.getString(ResourceIds.StringIds.server_error));
        assertEquals(com.belnezo.ec.R.string.ticket_error, ResourceIds.StringIds.ticket_error);
        assertEquals(com.belnezo.ec.R.string.common_net_error, ResourceIds.StringIds.common_net_error);
    }
}
