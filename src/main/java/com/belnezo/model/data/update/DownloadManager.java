/*
 * Keeps one FileDownloader task per URL and starts downloads into the app's download directory.
 * download asks getTask for a task and starts it, printing any exception instead of passing it on.
 * getTask reuses the cached task for a URL unless that task has failed and is not running, in
 * which case it builds a new one. The single instance sets up the downloader and binds its service
 * when first created.
 */
package com.belnezo.model.data.update;

import com.belnezo.model.config.AppConfig;
import com.belnezo.util.AppContextHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    private static DownloadManager instance;

    /**
     * getTask only adds or replaces entries, so a cached task keeps its first file name and
     * listener; later arguments are ignored unless the task has failed.
     */
    private Map<String, BaseDownloadTask> tasks = new HashMap<>();

    private DownloadManager() {
        FileDownloader.setup(AppContextHolder.getContext());
        FileDownloader.getImpl().bindService();
    }

    public static DownloadManager getInstance() {
        // Double-checked locking: the inner null test stops two threads that both passed the outer
        // test from each creating an instance.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * A negative status marks a failed task; only then, and only when it is not running, is a new
     * task built. A pending or finished task is returned unchanged.
     */
    public BaseDownloadTask getTask(String url, String fileName, FileDownloadListener listener) {
        BaseDownloadTask task = tasks.get(url);
        if (task == null) {
            File file = new File(AppConfig.getInstance().getDownloadDir(), fileName);
            task = FileDownloader.getImpl().create(url)
                    .setPath(file.getPath())
                    .setCallbackProgressTimes(200)
                    .setListener(listener);
            tasks.put(url, task);
        } else {
            // A failed task is rebuilt and replaces the earlier entry, so later calls reuse it.
            if (task.getStatus() < 0 && !task.isRunning()) {
                File file = new File(AppConfig.getInstance().getDownloadDir(), fileName);
                task = FileDownloader.getImpl().create(url)
                        .setPath(file.getPath())
                        .setCallbackProgressTimes(100)
                        .setListener(listener);
                tasks.put(url, task);
            }
        }
        return task;
    }

    public void download(String url, String fileName, FileDownloadListener listener) {
        try {
            getTask(url, fileName, listener).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
