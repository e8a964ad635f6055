/*
 * Static helpers shared by the home and business tests. The static block starts the shared backend
 * once, when the class loads, and keeps its address in BASE for signIn. If the backend fails to
 * start, the error becomes an IllegalStateException and the class fails to load. Tests call
 * newDevice before each run and closeAll after it, and open records every controller so closeAll
 * can destroy it. signIn, online and waitUntil change global state: the user session, the
 * connectivity shadow and the main looper's clock.
 */
package com.belnezo.ec.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.session.UserSession;
import com.belnezo.model.data.wechat.WeChatClient;
import com.belnezo.model.data.wechat.api.WeChatApi;
import com.belnezo.model.data.wechat.bean.AccessTokenResponse;
import com.belnezo.model.data.wechat.bean.WeChatUserInfo;
import com.belnezo.stub.backend.BackendServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * For the home tests: the backend stand-in, a new device per test with its own WorkManager (on a
 * device the manifest's initializer makes it; Robolectric runs no providers; here its database is
 * in memory), signing in as the WeChat sign-in does, the network switch, and waiting on the main
 * looper.
 */
public class HomeTestSupport {
    /**
     * signIn appends a path with no leading slash directly to this value.
     */
    public static final String BASE;
    /**
     * Static, so it keeps controllers across tests until closeAll empties it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static {
        try {
            BASE = BackendServer.startShared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A random ANDROID_ID makes each test a different device, and clearing the session signs out.
     * Setting a new WorkManagerImpl as the delegate means work queued by an earlier test is not
     * visible to the next one.
     */
    public static void newDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        UserSession.getInstance().clear();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().build(), new WorkManagerTaskExecutor(), true));
    }

    public static <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys what the test opened: late answers and timers then reach no window of a later test. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Runs the lifecycle in order: pause, stop, destroy. The list is then cleared so a
            // later closeAll doesn't destroy the same controllers twice.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Posts a unique account (the name plus a random UUID) to the authorize endpoint and reads the
     * code from the JSON reply. It trades the code for a token, fetches the profile, logs in
     * through UserRepository, and stores the user, uid and ticket in the session. Returns that
     * user.
     */
    public static UserInfoBean signIn(String name) throws Exception {
        RequestBody account = RequestBody.create(MediaType.parse("application/json"),
                new JSONObject().put("account", name + UUID.randomUUID()).toString());
        try (Response code = new OkHttpClient().newCall(new Request.Builder()
                .url(BASE + "stub/wechat/authorize").post(account).build()).execute()) {
            // Main-thread scheduling is swapped for trampoline, so work the chain puts on the main
            // thread runs at once on the calling thread while blockingFirst waits. The finally
            // block restores the usual handler even if a step throws.
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
            WeChatApi weChat = WeChatClient.getInstance().getApi();
            AccessTokenResponse token = weChat.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                    new JSONObject(code.body().string()).getString("code"), "authorization_code").blockingFirst();
            WeChatUserInfo profile = weChat.getUserInfo(token.getAccess_token(), token.getOpenid()).blockingFirst();
            UserInfoBean user = UserRepository.getInstance().loginWithWeChat(profile).blockingFirst().getData();
            UserSession.getInstance().onLogin(user, user.getUid(), user.getTicket());
            return user;
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    public static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network; offline means there is no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper and its clock (some answers come delayed) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 20 ms of real time and moves the looper clock 20 ms. A message delayed
        // by 1000 ms therefore fires after about 50 rounds. After 15 s of real time the loop gives
        // up with an AssertionError.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            // The condition is checked after idling, so it sees what the looper just ran; any
            // exception it throws reaches the test.
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }
}
