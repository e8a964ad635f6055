/*
 * Holds app-wide storage paths and fixed web addresses. The directory tree is chosen once, when
 * the singleton is created: external storage if StorageUtils reports it available, otherwise
 * internal storage.
 */
package com.belnezo.model.config;

import com.belnezo.util.StorageUtils;

import java.io.File;

/**
 * 应用配置
 */
public class AppConfig {

    private static AppConfig instance;
    private String baseDir;//根目录
    private String appDir;//项目目录
    private String imageDir;//图片目录
    private String downloadDir;//下载目录

    /**
     * The instance is created lazily, on the first call, and each later call returns that same
     * object.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private AppConfig() {
        this.baseDir = StorageUtils.isExternalStorageAvailable() ? StorageUtils.getExternalDir() : StorageUtils.getInternalDir();
        // All subfolders hang off baseDir. For example, a base of B gives appDir B/doutui and
        // downloadDir B/doutui/download. The folders are only named here, not created on disk.
        this.appDir = baseDir + File.separator + "doutui";
        this.imageDir = appDir + File.separator + "img";
        this.downloadDir = appDir + File.separator + "download";
    }

    /**
     * Returns a fixed address that does not depend on the storage location chosen above.
     */
    public String getH5Url(){
        return "https://h5.portal.example/#/";
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getAgreementUrl(){
        return "https://static.portal.example/app/agreement/index.html";
    }

    public String getInviteUrl(){
        return "https://static.portal.example/app/invite/index.html";
    }
}
