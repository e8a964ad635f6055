package com.belnezo.ecwebview;

/**
 * Gets the links a page opens; returning true takes the link over, so the page does not load it.
 */
public interface OnUrlClickListener {

    boolean onUrlClick(String url);

}
