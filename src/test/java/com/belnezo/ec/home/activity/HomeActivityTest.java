/*
 * Robolectric tests of HomeActivity, each on a new device. Activities open through
 * HomeTestSupport.open, and the ones it recorded are destroyed after each test. The tests cover
 * the splash ending with a valid and with a refused ticket, the web tab's offline retry, and the
 * timing of repeated home-tab taps. They also cover the tabs after recreation, pressing back twice
 * to exit, and a sticky login event shown as a toast.
 */
package com.belnezo.ec.home.activity;

import static com.belnezo.ec.home.HomeTestSupport.closeAll;
import static com.belnezo.ec.home.HomeTestSupport.newDevice;
import static com.belnezo.ec.home.HomeTestSupport.open;
import static com.belnezo.ec.home.HomeTestSupport.online;
import static com.belnezo.ec.home.HomeTestSupport.signIn;
import static com.belnezo.ec.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.belnezo.ec.home.R;
import com.belnezo.ec.home.fragment.HomeWebFragment;
import com.belnezo.ec.home.fragment.MyFragment;
import com.belnezo.model.config.AppConfig;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Home: splash, the web tab, tab taps, back and the "login" event. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        newDevice();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so homes left open can't receive late answers meant for
        // later tests.
        closeAll();
    }

    private static HomeActivity home() {
        return open(HomeActivity.class);
    }

    @Test
    public void theSplashGivesWayToHomeWhetherTheTicketHoldsOrNot() throws Exception {
        signIn("splash");
        final HomeActivity valid = home();
        // Right after opening, the splash is on screen. The wait below runs the looper until the
        // splash view is gone from the hierarchy.
        assertTrue(valid.findViewById(R.id.splash_container1).isShown());
        waitUntil(() -> valid.findViewById(R.id.splash_container1) == null);
        assertFalse(UserSession.getInstance().getUserId().isEmpty());

        // on another device the server refuses the stored ticket: signed out, home all the same
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        final HomeActivity refused = home();
        waitUntil(() -> refused.findViewById(R.id.splash_container1) == null);
        assertTrue(UserSession.getInstance().getUserId().isEmpty());
    }

    @Test
    public void theWebTabLoadsTheH5PageOrOfflineShowsARetryThatLoadsIt() {
        online(false);
        HomeActivity home = home();
        WebView web = home.findViewById(R.id.ec_webview);
        View error = home.findViewById(R.id.fragment_mall_img_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // While offline the web view has loaded no URL at all.
        assertNull(shadowOf(web).getLastLoadedUrl());

        // A tap while still offline leaves the error view showing.
        error.performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        online(true);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(AppConfig.getInstance().getH5Url(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSecondHomeTapWithinASecondReloadsThePageOnce() throws Exception {
        HomeActivity home = home();
        WebView web = home.findViewById(R.id.ec_webview);
        View homeTab = home.findViewById(R.id.home_tab_nav_home);
        // Waits 1.1 s of real time before tapping. The first tap causes no reload, the second tap
        // right after it reloads once, and a third immediate tap doesn't reload again.
        Thread.sleep(1100);
        homeTab.performClick();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        homeTab.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        homeTab.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(homeTab.isSelected());
    }

    @Test
    public void aRecreatedHomeKeepsOneOfEachTabWithOnlyTheWebTabShown() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate destroys and rebuilds the activity from its saved state. The check is that
        // restored tab fragments are not doubled and only the web tab is shown.
        controller.recreate();
        List<String> tabs = new ArrayList<>();
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            // Only the two tab classes are listed; any other fragment in the manager is ignored.
            if (tab instanceof HomeWebFragment || tab instanceof MyFragment) {
                tabs.add(tab.getClass().getSimpleName() + (tab.isHidden() ? " hidden" : " shown"));
            }
        }
        // This controller wasn't made through open, so closeAll won't reach it. It is destroyed
        // here, before the assertion, so a failure can't leave it alive.
        controller.pause().stop().destroy();
        assertEquals("[HomeWebFragment shown, MyFragment hidden]", tabs.toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = home();
        home.onBackPressed();
        // The first back only shows the exit_again toast; the second back, straight after,
        // finishes the activity.
        assertEquals(home.getString(R.string.exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theLoginEventShowsItsToastOnHome() {
        KeyValue<String> login = new KeyValue<>("login", "登录成功");
        // Posted as sticky before home opens, so home receives it when it registers. The finally
        // block removes it so later tests don't receive it.
        EventBusHelper.getInstance().postSticky(login);
        try {
            home();
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        } finally {
            EventBus.getDefault().removeStickyEvent(login);
        }
    }
}
