/*
 * Robolectric tests of SettingActivity, opened after a new device and a fresh sign-in. The
 * activity is destroyed after each test. The tests check the account and version hints, the toasts
 * and phone dialog from row taps, and whether the update dialog appears depending on the installed
 * version. They also check that logout clears the session and starts home at its first tab.
 */
package com.belnezo.ec.home.activity;

import static com.belnezo.ec.home.HomeTestSupport.closeAll;
import static com.belnezo.ec.home.HomeTestSupport.newDevice;
import static com.belnezo.ec.home.HomeTestSupport.open;
import static com.belnezo.ec.home.HomeTestSupport.signIn;
import static com.belnezo.ec.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belnezo.ec.home.R;
import com.belnezo.ec.home.customview.UpdateDialog;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.widget.dialog.prompt.SimpleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the rows, the update check and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity setting;
    /**
     * The uid of the user signed in by setUp, which the account row must show.
     */
    private String uid;

    @After
    public void tearDown() {
        closeAll();
    }

    @Before
    public void setUp() throws Exception {
        newDevice();
        uid = signIn("setting").getUid();
        setting = open(SettingActivity.class);
    }

    /**
     * Every row has its own tv_menu_hint, so the search starts from the row view to read that
     * row's hint.
     */
    private String hint(int bar) {
        return ((TextView) setting.findViewById(bar).findViewById(R.id.tv_menu_hint)).getText().toString();
    }

    @Test
    public void theRowsShowTheAccountAndVersionAndAnswerTaps() {
        assertEquals(uid, hint(R.id.setting_account_bar));
        assertEquals("0.0.9.0", hint(R.id.setting_update_bar));
        setting.findViewById(R.id.setting_wechat_bar).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Clears the wechat row's toast, so the next assertion can only pass if the clean row's
        // tap shows its own toast.
        ShadowToast.reset();
        setting.findViewById(R.id.setting_clean_bar).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.setting_phone_bar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SimpleDialog);
    }

    @Test
    public void theUpdateRowShowsTheDialogOnlyWhenTheServerOffersAnUpdate() throws Exception {
        setting.findViewById(R.id.setting_update_bar).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        ShadowDialog.reset();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.0.9.1";
        setting.findViewById(R.id.setting_update_bar).performClick();
        // An absent dialog can't be waited for, so the looper runs for 1.5 s of real time before
        // the check.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutLeavesNoUserAndOpensHomeAtTheFirstTab() {
        setting.findViewById(R.id.user_exit).performClick();
        assertTrue(UserSession.getInstance().getUserId().isEmpty());
        // The home intent is already queued right after the tap, with no looper run in between.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing position fail the check instead of reading as 0.
        assertEquals(0, home.getBundleExtra("bundleParams").getInt("position", -1));
    }
}
