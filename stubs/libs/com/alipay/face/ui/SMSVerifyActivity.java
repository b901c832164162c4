// Stand-in for the vendor face SDK's SMS verification screen (com.alipay.face.ui, not served here).
// The SMS check belongs to the vendor's identity service, which is not rebuilt: the screen closes at
// once as cancelled. It keeps the members the face SDK's callbacks use: the main-thread handler (h),
// the submit button (d) and the progress dialog shown while a code is checked (e, none here).
package com.alipay.face.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

public class SMSVerifyActivity extends Activity {

    public final Handler h = new Handler(Looper.getMainLooper());
    public View d;
    public Dialog e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = new Button(this);
        setResult(RESULT_CANCELED);
        finish();
    }
}
