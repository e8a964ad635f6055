/*
 * Tinker entry Application that starts CApplication as its delegate through TinkerLoader, with
 * load verification off.
 */
package com.belnezo.ec.application;

import com.tencent.tinker.loader.app.TinkerApplication;

public class DelegateApplication extends TinkerApplication {

  public DelegateApplication() {
    super(7, "com.belnezo.ec.application.CApplication",
        "com.tencent.tinker.loader.TinkerLoader", false);
  }
}
