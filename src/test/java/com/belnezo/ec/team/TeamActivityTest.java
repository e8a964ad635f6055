/*
 * Opens TeamActivity through TeamRouter against BackendServer, after signing users in directly
 * through the app's WeChat client and UserRepository. Each sign-in ties the device id set in
 * Settings.Secure to an account, so a test switches users by switching the device id. Invites are
 * made by whichever user signed in last. openTeam then polls until the page shows rows, the empty
 * text or a toast.
 */
package com.belnezo.ec.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnezo.ec.R;
import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.model.data.wechat.WeChatClient;
import com.belnezo.model.data.wechat.api.WeChatApi;
import com.belnezo.model.data.wechat.bean.AccessTokenResponse;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.router.team.TeamRouter;
import com.belnezo.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The team page opened through TeamRouter against the backend stand-in: invitees of the device's
 * signed-in user, the empty text, and the toast of a refused request.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
    /**
     * The shared server's base URL, used for the authorize request in login.
     */
    private static final String BASE;

    static {
        try {
            // The server starts once when the class loads, and a failure aborts the whole class
            // through ExceptionInInitializerError.
            BASE = BackendServer.startShared();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Test
    public void listsTheInviteesOfTheSignedInUser() throws Exception {
        // Kept so the inviter can be signed back in on the same device at the end.
        String inviterDevice = unique("device");
        UserInfoBean inviter = login(inviterDevice, unique("carol"));
        // Signing in on another device makes the invitee the session's user, so the invite call
        // below comes from the invitee.
        UserInfoBean invitee = login(unique("device"), unique("xavier"));
        invite(inviter);
        login(unique("device"), unique("yvonne"));
        invite(inviter);
        // Signing the inviter back in makes the page ask for the inviter's team, which holds the
        // two invitees with the first invitee in the first row.
        login(inviterDevice, inviter.getNickName());

        TeamActivity activity = openTeam();
        RecyclerView list = activity.findViewById(R.id.team_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(invitee.getNickName(), ((TextView) row.findViewById(R.id.team_nickname_tv)).getText().toString());
        assertEquals("ID：" + invitee.getUid(), ((TextView) row.findViewById(R.id.team_uid_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.team_empty_tv).getVisibility());
    }

    @Test
    public void aUserWithoutInviteesSeesTheEmptyText() throws Exception {
        login(unique("device"), unique("dave"));

        TeamActivity activity = openTeam();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.team_empty_tv).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.team_list)).getAdapter().getItemCount());
    }

    @Test
    public void aRefusedRequestShowsTheToast() throws Exception {
        // With the session cleared and an unknown device id, the request is refused; the page
        // shows its toast and keeps the empty text hidden.
        UserSession.getInstance().clear();
        useDevice(unique("signed-out"));

        TeamActivity activity = openTeam();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.team_empty_tv).getVisibility());
    }

    /** Opens the page as MainActivity's team button does and waits for the invite list's answer. */
    private TeamActivity openTeam() throws InterruptedException {
        TeamRouter.openTeam();
        // TeamRouter only starts the intent, so the activity is built from that intent here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TeamActivity activity = Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.team_list);
        View empty = activity.findViewById(R.id.team_empty_tv);
        // Runs up to 100 rounds of a 50 ms real sleep and a looper idle, and stops as soon as
        // rows, the empty text or a toast appear. After about 5 s it returns whatever the page
        // shows.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0
                && empty.getVisibility() != View.VISIBLE && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Signs the account in on the device, as the login page does: WeChat sign-in, app login, session. */
    private static UserInfoBean login(String device, String account) throws Exception {
        // The device id is set before the requests, so the app login below is made from that
        // device.
        useDevice(device);
        OkHttpClient http = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject().put("account", account).toString());
        String code;
        // The authorize endpoint answers with JSON whose code field is exchanged below.
        try (Response response = http.newCall(new Request.Builder().url(BASE + "stub/wechat/authorize").post(body).build()).execute()) {
            code = new JSONObject(response.body().string()).getString("code");
        }
        // The trampoline makes work scheduled on the Android main thread run at once on the
        // calling thread, so blockingFirst returns without a running main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            WeChatApi weChat = WeChatClient.getInstance().getApi();
            // The code becomes a token and openid, those become the WeChat profile, and the
            // profile becomes the app's user, which onLogin stores in the session.
            AccessTokenResponse token = weChat.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code").blockingFirst();
            WeChatUserInfo profile = weChat.getUserInfo(token.getAccess_token(), token.getOpenid()).blockingFirst();
            UserInfoBean user = UserRepository.getInstance().loginWithWeChat(profile).blockingFirst().getData();
            UserSession.getInstance().onLogin(user, user.getPhoneNumber(), "");
            return user;
        } finally {
            // Reset in finally so later calls get the normal main-thread scheduler even if a
            // request fails.
            RxAndroidPlugins.reset();
        }
    }

    /** The device's signed-in user enters the inviter's uid as invite code. */
    private static void invite(UserInfoBean inviter) {
        // The same trampoline swap lets blockingFirst return without the main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // The current session's user sends the inviter's uid as code, and the answer must
            // report success.
            assertTrue(UserRepository.getInstance().inviteFriend(inviter.getUid()).blockingFirst().isSuccess());
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    private static void useDevice(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    private static String unique(String name) {
        // The name, a dash and the first 8 characters of a random UUID, for example "carol-"
        // followed by 8 hex digits.
        return name + "-" + UUID.randomUUID().toString().substring(0, 8);
    }
}
