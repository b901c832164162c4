// Stand-in for the Geetest one-login SDK (com.geetest.onelogin, not served here), a carrier sign-in
// service that is not rebuilt: every token request ends as if the user cancelled, which sends the
// app to its own phone-code and password login.
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {

    /** The outcome of a token request: status 200 with process_id and token, or an errorCode. */
    public abstract void onResult(JSONObject result);

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackButtonClick() {
    }

    public void onLoginButtonClick() {
    }

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }

    public void onPrivacyClick(String url, String name) {
    }

    public void onSwitchButtonClick() {
    }
}
