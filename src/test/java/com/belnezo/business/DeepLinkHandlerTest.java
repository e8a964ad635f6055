/*
 * Feeds links to DeepLinkHandler.handleUrl and reads back the intent it started from the
 * application's shadow. A true result goes with exactly one started activity, whose class and
 * bundleParams extras are checked.
 */
package com.belnezo.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnezo.ec.home.activity.HomeActivity;
import com.belnezo.ec.landing.activity.CommonWebViewActivity;
import com.belnezo.ec.team.TeamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links open home, the team page or a web page; any other input opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    /**
     * Each call returns the next recorded start and removes it, or null when none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensHomeTheTeamPageOrAWebPage() {
        assertTrue(DeepLinkHandler.handleUrl(DeepLinkHandler.buildUrl(DeepLinkHandler.EcPage.HOME)));
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A default of -1 tells a missing position apart from the 0 expected.
        assertEquals(0, home.getBundleExtra("bundleParams").getInt("position", -1));
        assertTrue(DeepLinkHandler.handleUrl("belnezo://ec?page=team"));
        assertEquals(TeamActivity.class.getName(), started().getComponent().getClassName());
        // An upper-case scheme is still taken as a web link, and the URL reaches the web page
        // unchanged.
        assertTrue(DeepLinkHandler.handleUrl("HTTPS://shop.example/a?b=1"));
        Intent web = started();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("HTTPS://shop.example/a?b=1", web.getBundleExtra("bundleParams").getString("url"));
    }

    @Test
    public void otherInputOpensNothing() {
        // The inputs cover null, empty, no page, page values with no target, the wrong host, the
        // wrong scheme and no scheme at all.
        for (String url : new String[]{null, "", "belnezo://ec", "belnezo://ec?page=login", "belnezo://ec?page=web",
                "belnezo://shop?page=home", "other://ec?page=home", "shop.example/a"}) {
            assertFalse(url, DeepLinkHandler.handleUrl(url));
        }
        // One null check after the loop shows that none of these inputs started anything.
        assertNull(started());
    }
}
