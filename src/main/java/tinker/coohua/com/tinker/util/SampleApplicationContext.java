package tinker.coohua.com.tinker.util;

import android.app.Application;
import android.content.Context;

/**
 * The application, kept before Tinker installs so Tinker's helpers can reach it.
 */
public class SampleApplicationContext {
    public static Application application = null;
    public static Context context = null;
}
