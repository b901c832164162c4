// Stand-in for the Geetest one-login SDK (com.geetest.onelogin, not served here), a carrier sign-in
// service that is not rebuilt: every token request ends as if the user cancelled, which sends the
// app to its own phone-code and password login.
package com.geetest.onelogin.config;

public enum UserInterfaceStyle {
    UNSPECIFIED,
    LIGHT,
    DARK
}
