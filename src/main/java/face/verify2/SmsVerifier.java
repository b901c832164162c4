/*
 * Launches an SMS verification screen for one specific result code. The code string is parsed, and
 * only 3003 yields a VerifyLaunchTask. The callback is stored in the static map under that task's
 * hashCode. The task then starts SMSVerifyActivity and passes the same hashCode as the ":verify"
 * extra, so the activity receives the key the callback was stored under.
 */
package face.verify2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alipay.face.ui.SMSVerifyActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class SmsVerifier {

    public static final HashMap<Integer, ResultCallback2> callbacks = new HashMap<>();

    public static boolean launchVerify(Context activity, String code, String phone, String zimId, ResultCallback2 callback) {
        int codeInt;
        try {
            codeInt = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            Log.w("Code", "code=" + code);
            codeInt = -1;
        }
        // A non-numeric code is mapped to -1 here. That means "abc" and a literal "-1" both return
        // false without touching the map.
        if (codeInt == -1) {
            return false;
        }
        VerifyLaunchTask launchTask;
        // Any parsed value other than 3003, for example "1001", leaves launchTask null and returns
        // false.
        if (codeInt != 3003) {
            launchTask = null;
        } else {
            launchTask = new VerifyLaunchTask(activity, code, phone, zimId);
        }
        if (launchTask == null) {
            return false;
        }
        boolean result;
        try {
            // The callback must be stored before run so that the key is already present when the
            // activity is started. An exception from run returns false, but the stored entry stays
            // in the map.
            callbacks.put(launchTask.hashCode(), callback);
            launchTask.run();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public interface ResultCallback2 {

        void onResult(String phone, int code, String message);
    }

    public static final class VerifyLaunchTask implements Runnable {

        public final WeakReference<Context> context;

        public final String code;

        public final String phone;

        public final String zimId;

        public VerifyLaunchTask(Context context, String code, String phone, String zimId) {
            this.context = new WeakReference<>(context);
            this.code = code;
            this.phone = phone;
            this.zimId = zimId;
        }

        @Override
        public final void run() {
            HashMap<Integer, ResultCallback2> callbacks = SmsVerifier.callbacks;
            Context activity = context.get();
            // The context is held weakly. If it has been collected, no activity starts, yet
            // launchVerify still reports true.
            if (activity != null) {
                Intent intent = new Intent(activity, SMSVerifyActivity.class);
                intent.putExtra(":code", code);
                intent.putExtra(":phone", phone);
                intent.putExtra(":zimid", zimId);
                intent.putExtra(":verify", hashCode());
                activity.startActivity(intent);
            }
        }
    }
}
