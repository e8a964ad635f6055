/*
 * Receives the soft keyboard's open state and its measured height from SoftInputAdjuster.
 */
package com.belnezo.widget.keyboard;

/**
 * 监听键盘变化
 *
 */
public interface OnSoftInputChangedListener {
    void onSoftInputChanged(boolean visible, int softInputHeight);
}
