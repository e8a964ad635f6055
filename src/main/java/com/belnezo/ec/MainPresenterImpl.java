/*
 * Refresh only notifies the attached view, and does nothing when no view is attached.
 */
package com.belnezo.ec;

public class MainPresenterImpl extends MainContract.Presenter {

    @Override
    public void refresh() {
        if(getView()!=null) {
            getView().onDataLoaded();
        }
    }
}
