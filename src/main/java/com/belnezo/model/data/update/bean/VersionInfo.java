package com.belnezo.model.data.update.bean;

import com.google.gson.annotations.SerializedName;

/**
 * version.info's answer. update_flag is non-zero when a newer version exists; update_type 0 means
 * no update, 2 a forced one (the dialog cannot be closed), any other value an optional one.
 */
public class VersionInfo {
    @SerializedName("update_flag")
    private int updateFlag;

    @SerializedName("update_type")
    private int updateType;

    @SerializedName("download_url")
    private String downloadUrl;

    @SerializedName("content")
    private String content;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
