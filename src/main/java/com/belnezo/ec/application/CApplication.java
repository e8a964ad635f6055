/*
 * Application delegate whose onCreate sets fixed build values, runs the base startup, initializes
 * MMKV and replaces the StrictMode VM policy. It then gathers EventBus subscriber indexes from
 * feature modules through ARouter, registers push with a per-device alias, and starts analytics.
 * Its constructor takes the values that the Tinker loader hands to its delegates.
 */
package com.belnezo.ec.application;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belnezo.base.application.BaseApplication;
import com.belnezo.push.PushHelper;
import com.belnezo.service.EventBusIndexService;
import com.belnezo.util.ChannelInfo;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.log.Logger;
import com.tencent.mmkv.MMKV;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class CApplication extends BaseApplication {
  public CApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
    super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
  }

  public void initBuildConfig() {
    // 初始化通用的ContextUtil
    initContextUtil();

    // All build values are literals, so changing the version, flavor or build type means editing
    // these lines.
    boolean isDebug = false;
    String applicationId = "com.belnezo.ec";
    String buildType = "release";
    String flavor = "online";
    int versionCode = 9000;
    String versionName = "0.0.9.0";
    boolean isBetaVersion = true;
    int flavorCode = 2;

    //具体的初始化
    initBuildConfig(isDebug, applicationId, buildType, flavor, versionCode, versionName, isBetaVersion, flavorCode);

  }

  /**
   * 全局变量统一在此初始化
   */
  @Override
  public void onCreate() {
    // Build values are set first, ahead of super.onCreate and every step below.
    initBuildConfig();

    super.onCreate();

    // MMKV must be initialized before defaultMMKV is used, for example by MyCardConfigWork when it
    // stores its bean.
    MMKV.initialize(getApplication());
    adaptationAndroidN();
    // 初始化索引
    initEventBusIndex();
    // 初始化push
    initPush();

    initMTA();
  }

  private void adaptationAndroidN() {
    // 系统版本大于等于7.0，修改VmPolicy，不提示URI暴露异常
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // A VmPolicy built with no detections replaces the active one, so file URI exposure is not
      // reported on API 24 and later.
      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
      StrictMode.setVmPolicy(builder.build());
      builder.detectFileUriExposure();
    }
  }

  private void initEventBusIndex() {
    List<String> indexPathList = new ArrayList<>();
    List<SubscriberInfoIndex> indexList = new ArrayList<>();
    indexPathList.add("/home/EventBusIndexService");
    indexPathList.add("/login/EventBusIndexService");
    indexPathList.add("/order/EventBusIndexService");
    // Each path is resolved on its own; a null service is logged, and an exception such as a
    // failed cast is caught, so one bad module never stops the rest.
    for (String indexPath : indexPathList) {
      //第一层拿到IndexService
      try {
        EventBusIndexService indexService = (EventBusIndexService) ARouter.getInstance()
            .build(indexPath).navigation();
        if (indexService != null) {
          //第二次才拿到配置的Index
          SubscriberInfoIndex index = indexService.getIndex();
          indexList.add(index);
        } else {
          Logger.debug("EventBus", "indexServer为null，path = " + indexPath);
        }
      } catch (Exception e) {
        e.printStackTrace();
        Logger.debug("EventBus", "indexServer解析出错", "path = " + indexPath, "Exception = " + e.getMessage());
      }
    }
    // All indexes are handed over once, together; the list is empty when no path resolves.
    EventBusHelper.getInstance().addIndexes(indexList);
  }

  private void initPush() {
    PushHelper.init(getApplication());
    // Binds this device's own alias, its Android id, so a push reaches only this device.
    // MainActivity's third button unbinds this alias.
    PushHelper.bindAliasAndTags(getApplication(), ChannelInfo.getAndroidId(), "1.0.0.0");
  }

  /**
   * 初始化mta sdk
   */
  private void initMTA() {
    //设置开启调试信息
    StatConfig.setDebugEnable(true);
    // 注册Activity生命周期统计
    StatService.registerActivityLifecycleCallbacks(getApplication());

  }
}
