/*
 * Concrete presenter whose lifecycle hooks do nothing; the page base classes create it by default.
 */
package com.belnezo.base.presenter;

public class DefaultPresenter extends BasePresenter{
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

}
