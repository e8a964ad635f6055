package com.belnezo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The app's start on Robolectric, the host here: the backend stand-in starts on 127.0.0.1, the
 * Application, its content providers and services come from the manifest, the launcher activity (or
 * -Dstart.activity) starts, and every activity it opens follows with the main looper running.
 * -Dstart.steps runs user steps, separated by ';': click:<id>, type:<id>=<text>, back,
 * wait:<ms>, offline, online (the device's network), allow, deny (the permissions asked for
 * last), page:<bridge method>=<JSON argument> (a call of the shown page's script); each step takes about half a second, and clicks reach a showing dialog first. After the
 * start and after each step it prints the activity in front, the latest new toast, the view tree
 * and a showing dialog's, and saves a PNG of the activity under target/start/ (or -Dstart.out).
 * -Dstart.wechat=installed installs the WeChat package on the device.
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
    private final StringBuilder outside = new StringBuilder();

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

    /**
     * Creates the manifest's content providers, as Android does when it starts the app, and its
     * services, so that binding one connects to it.
     */
    private void installProviders() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo app = application.getPackageManager().getPackageInfo(application.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES);
        for (ProviderInfo provider : app.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        for (ServiceInfo info : app.services) {
            Intent bind = new Intent().setComponent(new ComponentName(application, info.name));
            Service service = Robolectric.setupService(Class.forName(info.name).asSubclass(Service.class));
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                    bind.getComponent(), service.onBind(bind));
        }
    }

    private void run(String step) throws Exception {
        Dialog dialog = shownDialog();
        if (step.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                front.onBackPressed();
            }
        } else if (step.equals("allow") || step.equals("deny")) {
            // the user's answer to the permissions the front activity asked for last
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (step.equals("allow")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if (step.equals("offline") || step.equals("online")) {
            ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(step.equals("offline") ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else if (step.startsWith("wait:")) {
            long end = System.currentTimeMillis() + Long.parseLong(step.substring(5));
            while (System.currentTimeMillis() < end) {
                settle();
                Thread.sleep(50);
            }
        } else if (step.startsWith("click:")) {
            find(step.substring(6)).performClick();
        } else if (step.startsWith("page:")) {
            // what the shown page's script does: ecBridge.call(name, JSON argument, callback)
            String[] nameAndArg = step.substring(5).split("=", 2);
            WebView page = (WebView) topMost(front.getWindow().getDecorView(), v -> v instanceof WebView);
            Object bridge = shadowOf(page).getJavascriptInterface("ecBridge");
            Object answer = bridge.getClass().getMethod("call", String.class, String.class, String.class)
                    .invoke(bridge, nameAndArg[0], nameAndArg.length > 1 ? nameAndArg[1] : null, "onAnswer");
            outside.append("  page call ").append(nameAndArg[0]).append(" returned ").append(answer).append('\n');
        } else if (step.startsWith("type:")) {
            String[] idAndText = step.substring(5).split("=", 2);
            ((EditText) find(idAndText[0])).setText(idAndText[1]);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** The dialog the user sees over the front activity, or null. */
    private static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View find(String idName) {
        // an app id by its name, or a framework one as android:id/<name> (an alert's buttons)
        int id = front.getResources().getIdentifier(idName, "id", front.getPackageName());
        Dialog dialog = shownDialog();
        View view = id == 0 ? null : topMost((dialog != null ? dialog.getWindow() : front.getWindow()).getDecorView(), v -> v.getId() == id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + front.getClass().getName());
        }
        return view;
    }

    /** The shown view with the id that is drawn last, the one a tap reaches (pages may overlap). */
    private static View topMost(View view, Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = topMost(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return wanted.test(view) ? view : null;
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (frontController != null && front.isFinishing()) {
            frontController.pause().stop().destroy();
            frontController = null;
            front = null;
        }
        // a singleTask activity that is already open comes to the front with the new intent, and
        // the activities above it close
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode;
        if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && (type.isInstance(front) || hasBelow(type))) {
            if (!type.isInstance(front)) {
                if (frontController != null) {
                    frontController.pause().stop().destroy();
                }
                while (!type.isInstance(below.peek().get())) {
                    below.pop().destroy();
                }
                frontController = below.pop().newIntent(intent).restart().resume();
            } else {
                frontController.newIntent(intent);
            }
        } else {
            if (frontController != null) {
                below.push(frontController.pause().stop());
            }
            frontController = Robolectric.buildActivity(type, intent).setup();
        }
        front = frontController.get();
        settle();
    }

    private boolean hasBelow(Class<? extends Activity> type) {
        for (ActivityController<? extends Activity> controller : below) {
            if (type.isInstance(controller.get())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, lets background work finish, and follows started activities. */
    private void settle() throws Exception {
        // about half a second of the app's time, and of real time for background threads
        for (int round = 0; round < 10; round++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && front != null) {
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
            if (next != null) {
                outside.append("  opens outside the app: ").append(next).append(' ').append(next.getData()).append('\n');
            }
            while (front != null && front.isFinishing()) {
                frontController.pause().stop().destroy();
                frontController = below.poll();
                front = frontController == null ? null : frontController.restart().resume().get();
            }
            Thread.sleep(50);
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== after " + step + ": " + (front == null ? "no activity" : front.getClass().getName()));
        System.out.print(outside);
        outside.setLength(0);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (front == null) {
            return;
        }
        View root = front.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("  dialog " + dialog.getClass().getSimpleName() + ":");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        File png = new File(dir, "screen-" + (shot++) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // a dialog's window sits in the middle of the screen, over the activity
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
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
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " url=" + ((WebView) view).getUrl()
                + " last script=" + shadowOf((WebView) view).getLastEvaluatedJavascript() : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
