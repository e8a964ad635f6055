/*
 * Stand-in for ARouter (the real one finds routes by scanning the app's dex, which Robolectric
 * has not). At init it finds the classes marked with @Route under the app's package on the class
 * path, then opens a routed activity with the postcard's extras and options (NEW_TASK, as the
 * application context starts it) or returns the one initialised instance of a routed provider.
 * An unknown path is logged and gives null.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Context context;
    private static boolean logging;
    private static boolean debuggable;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    public static void init(Application application) {
        context = application;
        // Each call to init here clears and rebuilds the routes and drops cached providers,
        // whereas ARouter ignores any init after the first.
        INSTANCE.routes.clear();
        INSTANCE.providers.clear();
        String packagePath = application.getPackageName().replace('.', '/');
        try {
            ClassLoader loader = ARouter.class.getClassLoader();
            Enumeration<URL> roots = loader.getResources(packagePath);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        INSTANCE.register(loader, entries.nextElement().getName(), packagePath);
                    }
                } else {
                    INSTANCE.scan(loader, new File(Uri.decode(root.getPath())), packagePath);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "route scan failed", e);
        }
        if (logging) {
            Log.i(TAG, "routes found: " + INSTANCE.routes.keySet());
        }
    }

    public static void openLog() {
        logging = true;
    }

    public static void openDebug() {
        debuggable = true;
    }

    /**
     * The instance is returned here even before init has run, whereas ARouter's getInstance throws
     * when init has not been called first.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for path " + postcard.getPath()
                    + (debuggable ? " (debug)" : ""));
            // An unknown path only logs a warning here and returns null; there is no debug toast
            // and no fallback to a degrade service.
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            IProvider provider = providers.get(target);
            if (provider == null) {
                try {
                    provider = (IProvider) target.newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create provider " + target, e);
                }
                provider.init(context);
                providers.put(target, provider);
            }
            return provider;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(postcard.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, postcard.getOptionsBundle());
        return null;
    }

    private void scan(ClassLoader loader, File dir, String path) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = path + "/" + file.getName();
            if (file.isDirectory()) {
                scan(loader, file, name);
            } else {
                register(loader, name, "");
            }
        }
    }

    private void register(ClassLoader loader, String entry, String packagePath) {
        if (!entry.startsWith(packagePath) || !entry.endsWith(".class") || entry.contains("$")) {
            return;
        }
        try {
            Class<?> type = Class.forName(entry.substring(0, entry.length() - 6).replace('/', '.'), false, loader);
            Route route = type.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), type);
            }
        } catch (Throwable ignored) {
            // a class that cannot load here is no route
        }
    }
}
