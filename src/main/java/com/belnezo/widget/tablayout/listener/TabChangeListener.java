/*
 * Callback pair notified with a tab position when tab selection changes.
 */
package com.belnezo.widget.tablayout.listener;

/**
 * tab 切换监听程序
 *
 */
public interface TabChangeListener {

    public void onTabSelected(int pos);

    public void onTabUnselected(int pos);
}
