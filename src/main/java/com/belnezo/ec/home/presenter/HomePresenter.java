/*
 * Presenter for the profile contract, adding nothing to its base class.
 */
package com.belnezo.ec.home.presenter;

import com.belnezo.ec.home.contract.ProfileContract;

public class HomePresenter extends ProfileContract.Presenter {

  public HomePresenter() {
  }

}
