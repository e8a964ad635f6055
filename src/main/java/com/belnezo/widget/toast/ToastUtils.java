package com.belnezo.widget.toast;

import android.widget.Toast;

import com.belnezo.util.AppContextHolder;

/**
 * Toast 提示。Every variant shows a short toast on the application context, so it needs
 * AppContextHolder.init and the main thread.
 */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(AppContextHolder.getContext().getString(resId));
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showToastText(String text) {
        showToast(text);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showSuccess(String text) {
        showToast(text);
    }

    public static void showError(String text) {
        showToast(text);
    }
}
