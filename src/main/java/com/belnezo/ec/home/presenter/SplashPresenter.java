/*
 * Presenter for the order contract, adding nothing to its base class.
 */
package com.belnezo.ec.home.presenter;

import com.belnezo.ec.home.contract.OrderContract;

public class SplashPresenter extends OrderContract.Presenter {

  public SplashPresenter() {
  }

}
