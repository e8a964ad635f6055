package com.belnezo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnezo.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * The app's start on Robolectric, the host here: the backend stand-in starts on 127.0.0.1, the
 * Application and its content providers come from the manifest, the launcher activity (or
 * -Dstart.activity) starts, and every activity it opens follows with the main looper running. -Dstart.steps runs user steps,
 * separated by ';': click:<id name>, type:<id name>=<text>, back, wait:<ms>. After the start and
 * after each step it prints the activity in front, the latest new toast and the view tree, and
 * saves a PNG of it under target/start/ (or -Dstart.out). -Dstart.wechat=installed installs the
 * WeChat package on the device.
 * Run: mvn -q test -Dtest=AppStart -Dstart.steps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private Activity front;
    private ActivityController<? extends Activity> frontController;
    /** The activities under the front one, the latest on top: a finished front returns to them. */
    private final ArrayDeque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private int shot;
    private int toasts;

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("belnezo.api.url", backend.start(0));
        try {
            if ("installed".equals(System.getProperty("start.wechat"))) {
                PackageInfo weChat = new PackageInfo();
                weChat.packageName = "com.tencent.mm";
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
            }
            installProviders();
            String start = System.getProperty("start.activity");
            Intent intent = start == null
                    ? RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                    : new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
            open(intent);
            report("start");
            String steps = System.getProperty("start.steps", "");
            for (String step : steps.split(";")) {
                if (!step.trim().isEmpty()) {
                    run(step.trim());
                    report(step.trim());
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Creates the manifest's content providers, as Android does when it starts the app. */
    private void installProviders() throws Exception {
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
    }

    private void run(String step) throws Exception {
        if (step.equals("back")) {
            front.onBackPressed();
        } else if (step.startsWith("wait:")) {
            long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
            while (System.currentTimeMillis() < end) {
                settle();
                Thread.sleep(50);
            }
        } else if (step.startsWith("click:")) {
            find(step.substring(6)).performClick();
        } else if (step.startsWith("type:")) {
            String[] idAndText = step.substring(5).split("=", 2);
            ((EditText) find(idAndText[0])).setText(idAndText[1]);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    private View find(String idName) {
        int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
        View view = id == 0 ? null : topMost(front.getWindow().getDecorView(), id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + front.getClass().getName());
        }
        return view;
    }

    /** The shown view with the id that is drawn last, the one a tap reaches (pages may overlap). */
    private static View topMost(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = topMost(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.getId() == id ? view : null;
    }

    private void open(Intent intent) throws InterruptedException {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (frontController != null && front.isFinishing()) {
            frontController.pause().stop().destroy();
        } else if (frontController != null) {
            below.push(frontController.pause().stop());
        }
        frontController = Robolectric.buildActivity(type, intent).setup();
        front = frontController.get();
        settle();
    }

    /** Runs the main looper, lets background work finish, and follows started activities. */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 50; round++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && front != null) {
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
            while (front != null && front.isFinishing()) {
                frontController.pause().stop().destroy();
                frontController = below.poll();
                front = frontController == null ? null : frontController.restart().resume().get();
            }
            Thread.sleep(20);
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== after " + step + ": " + (front == null ? "no activity" : front.getClass().getName()));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (front == null) {
            return;
        }
        View root = front.getWindow().getDecorView();
        print(root, "  ");
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        File png = new File(dir, "screen-" + (shot++) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + png.getPath());
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
