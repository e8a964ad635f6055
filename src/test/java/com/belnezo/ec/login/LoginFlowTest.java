/*
 * Drives LoginActivity through sign-in against BackendServer, with WeChat's answer delivered by
 * building WXEntryActivity from the intent the app starts. setUp gives each test a new device id
 * and WeChat account, recreates a WeChatSdkHelper singleton, clears the session and subscribes to
 * EventBus so posted keys can be checked. tearDown undoes the subscription and the properties. The
 * tests cover the agreement and WeChat gates, the invite code page on first sign-in, binding a
 * code the server accepts, a cancelled authorization and the agreement page. Background answers
 * are awaited by advancing the main looper in short steps.
 */
package com.belnezo.ec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belnezo.business.wechat.WeChatSdkHelper;
import com.belnezo.ec.login.fragment.InviteCodeFragment;
import com.belnezo.ec.login.fragment.LoginProtocolFragment;
import com.belnezo.ec.wxapi.WXEntryActivity;
import com.belnezo.model.config.AppConfig;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.stub.backend.BackendServer;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The login screen through the app, the WeChat stand-in and the backend stand-in: agreement and
 * WeChat checks, sign-in answered through WXEntryActivity, the invite code page and the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    static {
        try {
            // The server starts once when the class loads, and a failure aborts the whole class
            // through ExceptionInInitializerError.
            BackendServer.startShared();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keys of the KeyValue events received while registered, filled by onEvent.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(KeyValue<String> event) {
        events.add(event.getKey());
    }

    @Before
    public void setUp() throws Exception {
        // WeChatSdkHelper keeps the first test's application through its api: start it afresh.
        Field instance = WeChatSdkHelper.class.getDeclaredField("instance");
        // Clearing the static field makes the next use create the helper again with the current
        // application.
        instance.setAccessible(true);
        instance.set(null, null);
        // A new ANDROID_ID per test keeps each test's device apart on the server.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, unique("device"));
        // A new account per test makes each test's first sign-in a first-time user; the answer
        // property is cleared so that only a test which sets it changes the answer.
        System.setProperty("wechat.account", unique("wx"));
        System.clearProperty("wechat.answer");
        // Each test starts signed out, with the session's uid at "0".
        UserSession.getInstance().clear();
        // Registration has to come before any flow posts events, because the invite test looks for
        // "login" in events.
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(this);
        System.clearProperty("wechat.account");
        System.clearProperty("wechat.answer");
    }

    @Test
    public void agreementThenWeChatAreCheckedBeforeSignIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.loginBtn).performClick();
        // The agreement is checked first, so its toast appears before any WeChat check.
        assertEquals("请勾选阅读《兜推用户协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // With the box ticked but no WeChat package installed, the second gate stops the flow and
        // nothing is started.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstSignInAsksForInviteCodeAndSecondClosesLogin() throws Exception {
        installWeChat();
        LoginActivity first = signIn();
        InviteCodeFragment invite = await(() -> (InviteCodeFragment) first.getSupportFragmentManager()
                .findFragmentByTag(InviteCodeFragment.class.getName()));
        String uid = UserSession.getInstance().getUid();
        // "0" is the cleared session's uid, so any other value means the sign-in stored a user.
        assertNotEquals("0", uid);
        assertFalse(first.isFinishing());

        // Quitting the invite page goes home and closes login.
        invite.getView().findViewById(R.id.invite_quit_tv).performClick();
        assertTrue(first.isFinishing());
        assertHomeOpened();

        // The account property is unchanged, so the server already knows this user: login finishes
        // without the invite page and the uid stays the same.
        LoginActivity second = signIn();
        // await treats null as not yet, so a boolean condition is written as true-or-null.
        await(() -> second.isFinishing() ? true : null);
        assertEquals(uid, UserSession.getInstance().getUid());
        assertNull(second.getSupportFragmentManager().findFragmentByTag(InviteCodeFragment.class.getName()));
    }

    @Test
    public void inviteCodeIsRequiredCheckedByTheServerAndBound() throws Exception {
        installWeChat();
        LoginActivity inviter = signIn();
        await(() -> inviter.getSupportFragmentManager().findFragmentByTag(InviteCodeFragment.class.getName()));
        // The inviter's uid becomes the code the second user binds below.
        String inviterUid = UserSession.getInstance().getUid();

        // A new account makes the second sign-in a different first-time user.
        System.setProperty("wechat.account", unique("wx"));
        LoginActivity login = signIn();
        InviteCodeFragment invite = await(() -> (InviteCodeFragment) login.getSupportFragmentManager()
                .findFragmentByTag(InviteCodeFragment.class.getName()));
        EditText code = invite.getView().findViewById(R.id.accountEt);
        // An empty code is refused with a toast before anything reaches the server.
        invite.getView().findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        code.setText("1");
        invite.getView().findViewById(R.id.loginBtn).performClick();
        // The server does not know code "1", so the login page stays open.
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(login.isFinishing());

        code.setText(inviterUid);
        invite.getView().findViewById(R.id.loginBtn).performClick();
        await(() -> login.isFinishing() ? true : null);
        assertEquals("绑定邀请码成功", ShadowToast.getTextOfLatestToast());
        // Binding posts a "login" event, which onEvent has recorded.
        assertTrue(events.contains("login"));
        assertHomeOpened();
    }

    @Test
    public void aLateLoadingCallOnAPageWithoutItsActivityShowsNothing() {
        // The fragment is attached to no activity; the test passes if showLoading returns without
        // throwing.
        new InviteCodeFragment().showLoading();
    }

    @Test
    public void cancelledSignInEndsWithFailureToast() throws Exception {
        installWeChat();
        // With the answer set to cancel, sign-in ends with the failure toast and the session keeps
        // uid "0".
        System.setProperty("wechat.answer", "cancel");
        LoginActivity login = signIn();
        await(() -> "授权失败：用户取消".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(login.isFinishing());
        assertEquals("0", UserSession.getInstance().getUid());
    }

    @Test
    public void protocolLinkOpensTheAgreementPage() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_protocol).performClick();
        LoginProtocolFragment protocol = await(() -> (LoginProtocolFragment) login.getSupportFragmentManager()
                .findFragmentByTag(LoginProtocolFragment.class.getName()));
        // The agreement page loads AppConfig's agreement URL into its WebView.
        assertEquals(AppConfig.getInstance().getAgreementUrl(),
                shadowOf((android.webkit.WebView) protocol.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Opens login, ticks the agreement, taps sign-in and lets WeChat answer through WXEntryActivity. */
    private LoginActivity signIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
        // Queued intents other than the one for WXEntryActivity are dropped while polling.
        Intent answer = await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(WXEntryActivity.class.getName()) ? next : null;
        });
        // Building WXEntryActivity from that intent delivers WeChat's answer to the app, and the
        // activity finishes once it has handled it.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        return login;
    }

    private void installWeChat() {
        // The WeChat check looks for an installed com.tencent.mm package; the first test skips
        // this and gets the install prompt.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    private void assertHomeOpened() {
        // Reads the next queued started activity, which must be HomeActivity.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("com.belnezo.ec.home.activity.HomeActivity", home.getComponent().getClassName());
    }

    /** Runs the main looper while background work finishes, until the result is non-null. */
    private static <T> T await(Callable<T> result) throws Exception {
        // Runs at most 200 rounds. Each round advances the main looper clock by 50 ms, running due
        // tasks, then sleeps 20 ms so background threads can progress. That gives about 10 s of
        // looper time and 4 s of sleep before timing out.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            T value = result.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String unique(String prefix) {
        // The prefix, a dash and a random 36-character UUID, for example "wx-" followed by the
        // UUID.
        return prefix + "-" + UUID.randomUUID();
    }
}
