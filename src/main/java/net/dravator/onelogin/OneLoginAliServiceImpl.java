package net.dravator.onelogin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.AuthTask;
import com.dravator.basic.common.service.OneLoginAliService;
import com.dravator.basic.common.utils.ToastUtils2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sign-in with Alipay through the Alipay SDK's authorisation, which blocks, so it runs off the main
 * thread. The user quitting it ("6001") ends the sign-in as cancelled; any other answer is an
 * error, as the Alipay sign-in of the app's server that an auth code would go to is not rebuilt.
 */
@Route(path = "/onelogin/service/OneLoginAliService")
public class OneLoginAliServiceImpl implements OneLoginAliService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void loginWithAli(Context context, Function0<Unit> successFun, Function0<Unit> errorFun, Function0<Unit> quitFun) {
        Activity activity = (Activity) context;
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2("", true);
            activity.runOnUiThread(() -> {
                if ("6001".equals(result.get("resultStatus"))) {
                    ToastUtils2.showToast(R.string.string_cancel);
                    quitFun.invoke();
                } else {
                    errorFun.invoke();
                }
            });
        }).start();
    }
}
