/*
 * Declares the show and hide loading calls that a presenter's view implements.
 */
package com.belnezo.base.view;

public interface BaseView {

    void showLoading();

    void hideLoading();
}
