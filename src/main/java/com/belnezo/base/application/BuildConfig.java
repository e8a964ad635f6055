package com.belnezo.base.application;

/**
 * The build's values, one field each, as the application passes them to
 * BaseApplication.initBuildConfig.
 */
public class BuildConfig {

    public final boolean isDebug;
    public final String packageName;
    /** The build type, e.g. "release". */
    public final String buildType;
    /** The flavor, which is the environment: "online" or "dev" (see base/config/AppConfig). */
    public final String env;
    public final int versionCode;
    public final String versionName;
    public final boolean isBetaVersion;
    public final int flavorCode;

    public BuildConfig(boolean isDebug, String packageName, String buildType, String env, int versionCode,
                       String versionName, boolean isBetaVersion, int flavorCode) {
        this.isDebug = isDebug;
        this.packageName = packageName;
        this.buildType = buildType;
        this.env = env;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.isBetaVersion = isBetaVersion;
        this.flavorCode = flavorCode;
    }
}
