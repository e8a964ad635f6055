/*
 * Runs the repositories and WeChatClient over real HTTP against the stub backend, so each answer
 * depends on what was sent and on the server's state. authorize asks the stub for a sign-in code,
 * and login chains code, access token, profile and loginWithWeChat. Writing ANDROID_ID into
 * Settings.Secure switches which device the app reports. Switching it between calls therefore acts
 * like different phones signing in. Account and device names from unique() carry a random suffix,
 * so state left on the shared server by other tests does not collide.
 */
package com.belnezo.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.belnezo.model.api.error.ApiResultException;
import com.belnezo.model.api.error.ExceptionMapper;
import com.belnezo.model.api.network.RequestParams;
import com.belnezo.model.data.team.TeamRepository;
import com.belnezo.model.data.team.bean.TeamInfoBean;
import com.belnezo.model.data.update.VersionRepository;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.bean.UserAmountItem;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.bean.UserTaskItem;
import com.belnezo.model.data.wechat.WeChatClient;
import com.belnezo.model.data.wechat.api.WeChatApi;
import com.belnezo.model.data.wechat.bean.AccessTokenResponse;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.model.net.entity.DataResult;
import com.belnezo.stub.backend.BackendServer;
import com.belnezo.util.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.HttpException;

/**
 * The repositories and WeChatClient against the backend stand-in: each answer follows the input
 * sent and the server's state. Devices are told apart by their Android ID.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRepositoriesTest {
    /**
     * A plain client with no app interceptors, used for the stub-only endpoints: the authorize
     * call and the APK download.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * The WeChat API built on WeChatClient's Retrofit, taken once the backend base URL is known.
     */
    private WeChatApi weChat;
    private String base;

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // before the first use of WeChatClient, which keeps the base URL it starts with
        base = BackendServer.startShared();
        weChat = WeChatClient.getInstance().getApi();
        // Anything scheduled on the Android main thread runs at once on the calling thread, so
        // blockingFirst and TestSubscriber do not wait for a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Each test starts on a fresh device id with no ticket stored for it on the server.
        useDevice(unique("device"));
    }

    @After
    public void tearDown() {
        // Restores the default main-thread scheduler so later test classes are not affected.
        RxAndroidPlugins.reset();
    }

    @Test
    public void weChatCodeBecomesAUserWhoseFirstLoginRegisters() throws Exception {
        String name = unique("alice");
        String code = authorize(name);
        AccessTokenResponse token = weChat.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                code, "authorization_code").blockingFirst();
        // The same code is exchanged twice. The second exchange gets no token and errcode 40029,
        // so a code works only once.
        AccessTokenResponse reused = weChat.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                code, "authorization_code").blockingFirst();
        assertNull(reused.getAccess_token());
        assertEquals(40029, reused.getErrcode());

        WeChatUserInfo profile = weChat.getUserInfo(token.getAccess_token(), token.getOpenid()).blockingFirst();
        assertEquals(token.getOpenid(), profile.getOpenid());
        assertEquals(name, profile.getNickname());

        // The first sign-in for a profile registers the user (isReg 1). A second sign-in with a
        // new code finds the same uid (isReg 0) and issues a new ticket.
        DataResult<UserInfoBean> first = UserRepository.getInstance().loginWithWeChat(profile).blockingFirst();
        assertTrue(first.isSuccess());
        assertEquals(1, first.getData().isReg);
        assertEquals(name, first.getData().getNickName());
        UserInfoBean second = login(name);
        assertEquals(0, second.isReg);
        assertEquals(first.getData().getUid(), second.getUid());
        assertNotEquals(first.getData().getTicket(), second.getTicket());
    }

    @Test
    public void ticketCheckAcceptsOnlyTheDevicesLiveTicket() throws Exception {
        String name = unique("bob");
        String deviceA = unique("device-a");
        useDevice(deviceA);
        UserInfoBean user = login(name);
        // On the device that signed in, the ticket check returns that user.
        assertEquals(user.getUid(), UserRepository.getInstance().checkTicket().blockingFirst().getData().getUid());

        useDevice(unique("device-b"));
        // Device B has no ticket, so the server answers 401, which ExceptionMapper turns into the
        // sign-in message.
        Throwable refused = error(UserRepository.getInstance().checkTicket());
        assertEquals(401, ((HttpException) refused).code());
        assertEquals("登录已失效，请重新登录", ExceptionMapper.toApiException(refused).getErrorMessage());

        // Signing in on device B ends device A's ticket.
        login(name);
        // Back on device A, its earlier ticket was replaced by the sign-in on B and is now
        // refused.
        useDevice(deviceA);
        assertEquals(401, ((HttpException) error(UserRepository.getInstance().checkTicket())).code());
    }

    @Test
    public void inviteBindsAnExistingUidAndTheInviterListsInviteesByPage() throws Exception {
        String inviterDevice = unique("device-inviter");
        useDevice(inviterDevice);
        UserInfoBean inviter = login(unique("carol"));

        useDevice(unique("device-x"));
        UserInfoBean first = login(unique("xavier"));
        // Inviting with an unknown uid reaches the subscriber as the server's refusal, code 20001
        // with its message.
        ApiResultException unknown = (ApiResultException) error(UserRepository.getInstance().inviteFriend("1"));
        assertEquals(20001, unknown.getCode());
        assertEquals("邀请码不存在", unknown.getMessage());
        // Binding to the inviter's uid returns the current device's user, here the first invitee.
        assertEquals(first.getUid(), UserRepository.getInstance().inviteFriend(inviter.getUid()).blockingFirst().getData().getUid());

        useDevice(unique("device-y"));
        UserInfoBean second = login(unique("yvonne"));
        UserRepository.getInstance().inviteFriend(inviter.getUid()).blockingFirst();

        useDevice(inviterDevice);
        // The arguments are page size and then a 1-based page. With size 20, page 1 holds both
        // invitees in invite order. With size 1, page 2 holds only the second invitee, and size 20
        // page 2 is empty.
        List<TeamInfoBean> all = TeamRepository.getInstance().fetchInviteList(20, 1).blockingFirst().getData();
        assertEquals(2, all.size());
        assertEquals(first.getUid(), all.get(0).getUid());
        List<TeamInfoBean> page2 = TeamRepository.getInstance().fetchInviteList(1, 2).blockingFirst().getData();
        assertEquals(1, page2.size());
        assertEquals(second.getUid(), page2.get(0).getUid());
        assertEquals(second.getNickName(), page2.get(0).getNickName());
        assertTrue(TeamRepository.getInstance().fetchInviteList(20, 2).blockingFirst().getData().isEmpty());
    }

    @Test
    public void myTabGetsTheConfiguredCardsAndTheUsersAmounts() throws Exception {
        UserInfoBean user = login(unique("dave"));
        UserTaskItem tasks = UserRepository.getInstance()
                .fetchTasks(new RequestParams("ucenter.config").toRequestBody()).blockingFirst().getData();
        assertEquals("订单", tasks.getMyCards().get(0).getTitle());
        // Card images are served from the stub backend, so their URLs start with its base URL.
        assertTrue(tasks.getMyCards().get(0).getImg().startsWith(base));
        assertEquals("邀请", tasks.getMyServices().get(1).getTitle());
        UserAmountItem amounts = UserRepository.getInstance()
                .fetchAmounts(new RequestParams("user.account").toRequestBody()).blockingFirst().getData();
        // The amounts carry the uid as a number, while UserInfoBean keeps it as a string, so it is
        // parsed before comparing.
        assertEquals(Integer.parseInt(user.getUid()), amounts.getUid());
        assertEquals(100, amounts.getCoinNum());
    }

    @Test
    public void versionInfoOffersANewerApkOnlyToOlderApps() throws Exception {
        // With the app's default version, the server offers an update with flag 1 and type 1.
        VersionInfo info = VersionRepository.getInstance().fetchVersion().blockingFirst().getData();
        assertEquals(1, info.getUpdateFlag());
        assertEquals(1, info.getUpdateType());
        assertFalse(info.getContent().isEmpty());
        // The download URL serves a real file, and its first two bytes "PK" are the ZIP signature
        // that APK files carry.
        try (Response apk = http.newCall(new Request.Builder().url(info.getDownloadUrl()).build()).execute()) {
            byte[] bytes = apk.body().bytes();
            assertEquals("PK", new String(bytes, 0, 2, "US-ASCII"));
        }

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.0.9.1";
        VersionInfo current = VersionRepository.getInstance().fetchVersion().blockingFirst().getData();
        assertEquals(0, current.getUpdateFlag());
        assertEquals(0, current.getUpdateType());
    }

    /**
     * Each call fetches a new code, so signing in again with the same account is a fresh sign-in
     * rather than a reused code.
     */
    private UserInfoBean login(String account) throws Exception {
        AccessTokenResponse token = weChat.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                authorize(account), "authorization_code").blockingFirst();
        WeChatUserInfo profile = weChat.getUserInfo(token.getAccess_token(), token.getOpenid()).blockingFirst();
        return UserRepository.getInstance().loginWithWeChat(profile).blockingFirst().getData();
    }

    /** What the WeChat sign-in stand-in does: asks the server for a code for this account. */
    private String authorize(String account) throws Exception {
        // Posts {"account": ...} to the stub's authorize endpoint and returns the one-time code
        // from its JSON reply.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject().put("account", account).toString());
        try (Response response = http.newCall(new Request.Builder()
                .url(base + "stub/wechat/authorize").post(body).build()).execute()) {
            return new JSONObject(response.body().string()).getString("code");
        }
    }

    private static void useDevice(String androidId) {
        // Every request sent after this reports the new device id until it is changed again.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, androidId);
    }

    private static String unique(String name) {
        // Appends a hyphen and the first eight characters of a random UUID to the name.
        return name + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    private static Throwable error(Flowable<?> flowable) throws InterruptedException {
        // Waits up to ten seconds for the flowable to end. get(0) throws if it completed without
        // an error, which makes such a case fail the test.
        TestSubscriber<?> subscriber = flowable.test();
        assertTrue(subscriber.await(10, TimeUnit.SECONDS));
        return subscriber.errors().get(0);
    }
}
