/*
 * Holds one category title, set at construction and publicly changeable afterwards.
 */
package com.belnezo.model.data.user.bean;

import android.support.annotation.NonNull;

public class Category {
    public String title;

    public Category(@NonNull String title) {
        this.title = title;
    }
}
