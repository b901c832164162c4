/*
 * Handles the outcome of the SMS verification request for an SMSVerifyActivity, posting all UI
 * work through the activity's h field. Success closes the activity with RESULT_OK and hands a
 * fixed result to the callback registered in SmsVerifier under the intent's :verify id. Error
 * calls setEnabled(true) on field d and toasts the message.
 */
package face.verify2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alipay.bis.common.service.facade.gw.zim.ZimSMSMobileResponse;
import com.alipay.face.ui.SMSVerifyActivity;

public final class VerifyResultCallback implements Callback2<ZimSMSMobileResponse> {
  public final SMSVerifyActivity activity;

  public VerifyResultCallback(final SMSVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(final ZimSMSMobileResponse result) {
    activity.h.post(new Runnable() {
      @Override
      public final void run() {
        // Field e may be null, so dismiss is called only when it is set.
        if (activity.e != null) {
          activity.e.dismiss();
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        Intent intent = activity.getIntent();
        int verify = intent.getIntExtra(":verify", 0);
        String code = intent.getStringExtra(":code");

        // The callback is removed after it runs, so each registered id is answered once. An id
        // with no entry, such as the default 0 when the extra is absent and unregistered, only
        // logs an error.
        SmsVerifier.ResultCallback2 cb = SmsVerifier.callbacks.get(verify);
        if (cb != null) {
          cb.onResult("Z5120", -1, "");
          SmsVerifier.callbacks.remove(verify);
        } else {
          Log.e("Code", "Invalid verify result!");
        }
      }
    });
  }

  @Override
  public final void onError(final String message) {
    activity.h.post(new Runnable() {
      @Override
      public final void run() {
        if (activity.e != null) {
          activity.e.dismiss();
        }
        activity.d.setEnabled(true);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
