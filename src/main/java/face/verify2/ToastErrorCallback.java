/*
 * Callback for an SMS mobile request that ignores success. On error it shows the message as a
 * short toast, run from a Runnable posted through the activity's h field.
 */
package face.verify2;

import android.widget.Toast;

import com.alipay.bis.common.service.facade.gw.zim.ZimSMSMobileResponse;
import com.alipay.face.ui.SMSVerifyActivity;

public final class ToastErrorCallback implements Callback2<ZimSMSMobileResponse> {
  public final SMSVerifyActivity activity;

  public ToastErrorCallback(final SMSVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(ZimSMSMobileResponse result) {
  }

  @Override
  public final void onError(final String message) {
    activity.h.post(new Runnable() {
      @Override
      public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      }
    });
  }
}
