package com.belnezo.model.data.user.bean;

/**
 * One row of update notes in the update dialog.
 */
public class UpdateContentBean {
    private String content;

    public UpdateContentBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
