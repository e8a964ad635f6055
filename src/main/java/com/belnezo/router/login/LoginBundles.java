/*
 * Builds a new Bundle holding a login type string under the key "login_type".
 */
package com.belnezo.router.login;

import android.os.Bundle;

public class LoginBundles {
    public static Bundle createLoginTypeBundle(String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString("login_type", loginType);
        return bundle;
    }
}
