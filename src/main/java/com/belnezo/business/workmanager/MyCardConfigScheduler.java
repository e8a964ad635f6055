/*
 * Schedules MyCardConfigWork to run about once an hour under the unique work name "my_config",
 * through a lazily created singleton.
 */
package com.belnezo.business.workmanager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.belnezo.business.workmanager.worker.MyCardConfigWork;

import java.util.concurrent.TimeUnit;

public class MyCardConfigScheduler {
    /**
     * 两个接口：
     * ucenter.config
     * user.account
     */
    private MyCardConfigScheduler() {

    }

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MyCardConfigScheduler INSTANCE = new MyCardConfigScheduler();
    }

    public static MyCardConfigScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void scheduleConfigWork() {
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest.Builder(MyCardConfigWork.class, 1, TimeUnit.HOURS)
                        .build();

        WorkManager
                .getInstance()
                .enqueueUniquePeriodicWork("my_config", ExistingPeriodicWorkPolicy.KEEP, workRequest);
    }
}
