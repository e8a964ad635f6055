package com.belnezo.model.data.update;

import com.belnezo.model.config.AppConfig;
import com.belnezo.util.AppContextHolder;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i_2;
import com.liulishuo.filedownloader.q;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Tasks are cached per url only; fileName and listener are ignored when a cached task is reused.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private Map<String, a_2> tasks = new HashMap<>();

    /**
     * Runs once, inside getInstance, so the context call always precedes getTask.
     */
    private DownloadManager() {
        q.a(AppContextHolder.getContext());
        q.a().b();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public a_2 getTask(String url, String fileName, i_2 listener) {
        a_2 task = tasks.get(url);
        if (task == null) {
            File file = new File(AppConfig.getInstance().getDownloadDir(), fileName);
            task = q.a().a(url)
                    .a(file.getPath())
                    .a(200)
                    .a(listener);
            tasks.put(url, task);
        } else {
            // The rebuilt task is returned but not put into the map, so later calls test the
            // earlier entry again.
            if (task.r() < 0 && !task.b()) {
                File file = new File(AppConfig.getInstance().getDownloadDir(), fileName);
                task = q.a().a(url)
                        .a(file.getPath())
                        .a(100)
                        .a(listener);
            }
        }
        return task;
    }

    /**
     * Exceptions from building or starting the task are printed and swallowed; the caller gets no
     * signal.
     */
    public void download(String url, String fileName, i_2 listener) {
        try {
            getTask(url, fileName, listener).d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
