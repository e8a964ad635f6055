/*
 * Builds a BaseApplication on top of Robolectric's Application and checks two things. The first is
 * that foreground tracking follows activity start and stop until exitApp. The second is that crash
 * and RxJava error handlers are installed only when the debug flag is false. Both handlers are
 * JVM-wide state, so they are reset before and restored after each test; otherwise what one
 * construction installs would leak into the next test's checks.
 */
package com.belnezo.base.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.belnezo.base.activity.BaseActivityTest.PageActivity;
import com.belnezo.base.config.AppConfig;
import com.belnezo.util.AppContextHolder;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApplicationTest {

    /**
     * Captured when JUnit creates the test instance, before any TestApplication runs, so it is the
     * handler to compare against and to restore.
     */
    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** Starts as CApplication does: context holder, build config, then onCreate. */
    static class TestApplication extends BaseApplication {
        /**
         * The order matters: the context holder and the build config are set before onCreate, and
         * the handler test shows the debug flag given here decides what onCreate installs.
         */
        TestApplication(boolean isDebug, String env) {
            super(RuntimeEnvironment.getApplication(), 0, false, 0, 0, null);
            initContextUtil();
            // Only the debug flag and the env string vary between tests; env "online" makes
            // AppConfig.isOnline true and isDev false, as the first test checks.
            initBuildConfig(isDebug, "com.belnezo.ec", "release", env, 9000, "0.0.9.0", true, 2);
            onCreate();
        }
    }

    @Before
    public void clearHandlersOfEarlierStarts() {
        // Clears any Rx error handler left from an earlier test in the same JVM, which would make
        // the null check in the debug case fail.
        RxJavaPlugins.reset();
    }

    @After
    public void restoreHandlers() {
        // Puts the JVM-wide crash handler back so later tests do not route crashes through the one
        // this test installed.
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
        RxJavaPlugins.reset();
    }

    @Test
    public void appIsInFrontWhileAnActivityIsStartedUntilExit() {
        BaseApplication app = new TestApplication(true, "online");
        assertTrue(AppConfig.isDebug());
        assertTrue(AppConfig.isOnline());
        assertFalse(AppConfig.isDev());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // Becomes front as soon as one activity is started.
        assertTrue(AppContextHolder.isAppInForeground());
        // A second page starting and the first stopping is still "front".
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The first page stops only after the second has started, so the count of started pages
        // never reaches zero here.
        first.pause().stop();
        assertTrue(AppContextHolder.isAppInForeground());
        second.pause().stop();
        // With both pages stopped, the app counts as in the background.
        assertFalse(AppContextHolder.isAppInForeground());

        // Starting a page again after being in the background switches back to front.
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(AppContextHolder.isAppInForeground());
        third.pause().stop();
        assertFalse(AppContextHolder.isAppInForeground());

        // exitApp finishes the open pages and drops the listener, so the app hears no more of
        // front and back.
        ActivityController<PageActivity> page = Robolectric.buildActivity(PageActivity.class).setup();
        assertTrue(AppContextHolder.isAppInForeground());
        app.exitApp();
        assertTrue(page.get().isFinishing());
        page.pause().stop();
        // Still true: the stop no longer reaches the tracker, so the last recorded state stays.
        assertTrue(AppContextHolder.isAppInForeground());
    }

    @Test
    public void crashAndRxHandlersAreInstalledOnlyOutsideDebug() {
        new TestApplication(true, "dev");
        // In a debug build neither handler changes: there is no Rx error handler, and the default
        // crash handler is still the one captured at construction.
        assertNull(RxJavaPlugins.getErrorHandler());
        assertSame(originalHandler, Thread.getDefaultUncaughtExceptionHandler());

        final Throwable[] handedOn = new Throwable[1];
        // This recording handler is set before the non-debug start, so the app's handler finds it
        // as the previous one and hands the crash to it.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        // Constructing with the debug flag false installs the RxJava error handler.
        new TestApplication(false, "dev");
        assertNotNull(RxJavaPlugins.getErrorHandler());

        // The app's handler reports the crash, then hands it on to the handler set before it.
        // The report runs on the main looper; it is run here so it stays inside this test.
        RxJavaPlugins.setComputationSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                // A trampoline scheduler runs the work at once on the calling thread.
                return Schedulers.trampoline();
            }
        });
        RuntimeException boom = new RuntimeException("boom");
        // Calling the handler directly, rather than throwing on a thread, keeps the test thread
        // alive.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // The same Throwable instance arrives, not a wrapper around it.
        assertSame(boom, handedOn[0]);
        // Drains the main looper so the report posted there runs before the test ends and @After
        // resets the plugins.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
