/*
 * A landing presenter that adds nothing to the base presenter's behavior.
 */
package com.belnezo.ec.landing.presenter;

import com.belnezo.ec.landing.contract.LandingContract;

public class DefaultLandingPresenter  extends LandingContract.LandingPresenter{
}
