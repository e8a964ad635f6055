/*
 * Robolectric tests that tap each of MainActivity's six buttons and check what the tap starts.
 * Four buttons open an activity in a new task, and two of those also pass a bundleParams bundle.
 * The push button starts nothing; instead it clears the push alias and records a click event.
 */
package com.belnezo.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belnezo.stub.push.PushService;
import com.belnezo.util.ChannelInfo;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a new activity on every call, then clears any activities started during setup, so the
     * intent returned is the one the tap started, or null if the tap started none.
     */
    private Intent click(int buttonId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(buttonId).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void assertOpens(String activityClass, Intent intent) {
        assertEquals(activityClass, intent.getComponent().getClassName());
        // Masks out the new-task bit, so other flags may also be set without failing the check.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void homeButtonOpensHome() {
        assertOpens("com.belnezo.ec.home.activity.HomeActivity", click(R.id.myButton1));
    }

    @Test
    public void loginButtonOpensRegisterMode() {
        Intent intent = click(R.id.myButton2);
        assertOpens("com.belnezo.ec.login.LoginActivity", intent);
        assertEquals("PARAMS_TYPE_REGISTER", intent.getBundleExtra("bundleParams").getString("login_type"));
    }

    @Test
    public void pushButtonUnbindsTheStartAliasAndCountsTheClick() {
        // At app start the alias is the device's Android id; after the tap it must be null.
        assertEquals(ChannelInfo.getAndroidId(), PushService.getInstance().getAlias());
        // A null intent means the push button starts no activity.
        assertNull(click(R.id.myButton3));
        assertNull(PushService.getInstance().getAlias());
        // Reads only the newest event, so events recorded at start-up don't affect the check.
        String last = StatService.getEvents().get(StatService.getEvents().size() - 1);
        assertEquals("event 点击 {push=解绑}", last);
    }

    @Test
    public void ordersButtonOpensOrders() {
        assertOpens("com.belnezo.ec.order.OrderActivity", click(R.id.myButton4));
    }

    @Test
    public void teamButtonOpensTheTeamPage() {
        assertOpens("com.belnezo.ec.team.TeamActivity", click(R.id.myButton5));
    }

    @Test
    public void deepLinkButtonOpensHomeAtTheFirstTab() {
        Intent intent = click(R.id.myButton6);
        assertOpens("com.belnezo.ec.home.activity.HomeActivity", intent);
        assertEquals(0, intent.getBundleExtra("bundleParams").getInt("position"));
    }
}
