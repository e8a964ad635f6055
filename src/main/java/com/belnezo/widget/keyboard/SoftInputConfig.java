package com.belnezo.widget.keyboard;

/**
 * Settings that SoftInputAdjuster reads on each layout pass.
 */
public class SoftInputConfig {
    // The window is full screen: the keyboard height is only reported, nothing is padded.
    public boolean fullScreen;
    // Content is laid out under a transparent status bar.
    public boolean translucentStatusBar;
    // Content is laid out under a transparent navigation bar.
    public boolean translucentNavBar;
    // The navigation bar lies over the content.
    public boolean navBarOverlay;
    public boolean adjustOnNavBar;
    public boolean adjustOnKeyboard;
    public OnSoftInputChangedListener softInputChangedListener;
}
