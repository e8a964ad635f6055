/*
 * Opens the login route in register mode by passing the "PARAMS_TYPE_REGISTER" login type in its
 * bundle.
 */
package com.belnezo.router.login;

import com.belnezo.util.router.RouterHelper;

public class LoginRouter extends RouterHelper {
    public static void openRegister() {
        navigate("/login/LoginActivity", LoginBundles.createLoginTypeBundle("PARAMS_TYPE_REGISTER"));
    }
}
