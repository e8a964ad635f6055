package com.belnezo.business.workmanager;

import static com.belnezo.ec.home.HomeTestSupport.newDevice;
import static com.belnezo.ec.home.HomeTestSupport.signIn;
import static com.belnezo.ec.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.belnezo.model.data.user.bean.UserInfoMergedBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The hourly config work: queued once under "my_config"; a run stores the merged config in MMKV. */
@RunWith(RobolectricTestRunner.class)
public class MyCardConfigSchedulerTest {

    @Before
    public void setUp() {
        newDevice();
    }

    /** Queues the work twice (KEEP: one stays), runs it as the job service does, waits for its end. */
    private static void runOnce() throws Exception {
        MyCardConfigScheduler.getInstance().scheduleConfigWork();
        MyCardConfigScheduler.getInstance().scheduleConfigWork();
        List<WorkInfo> queued = WorkManager.getInstance().getWorkInfosForUniqueWork("my_config").get();
        assertEquals(1, queued.size());
        final String id = queued.get(0).getId().toString();
        WorkManagerImpl.getInstance().startWork(id);
        // a finished run of periodic work starts its next period
        waitUntil(() -> WorkManagerImpl.getInstance().getWorkDatabase().workSpecDao().getWorkSpec(id).periodStartTime > 0);
    }

    private static UserInfoMergedBean stored() {
        return MMKV.defaultMMKV().decodeParcelable("my_card_config", UserInfoMergedBean.class);
    }

    @Test
    public void aRunStoresTheUsersConfigInMmkv() throws Exception {
        signIn("worker");
        runOnce();
        assertEquals(5, stored().getTaskItem().getMyCards().size());
        assertEquals(100, stored().getAmountItem().getCoinNum());
        assertEquals(1280, stored().getAmountItem().getSumUnpaidAmount());
    }

    @Test
    public void aRefusedRequestStoresNothing() throws Exception {
        runOnce(); // signed out: user.account is refused
        assertNull(stored());
    }
}
