package net.dravator.onelogin;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.AuthTask;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.OneLoginAliService;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.params.user.ThirdLoginParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sign-in with Alipay through the Alipay SDK's authorisation, which blocks, so it runs off the main
 * thread. The user quitting it ("6001") ends the sign-in as cancelled; a granted authorisation
 * ("9000", result_code 200) signs in through the app's third-party login with the Alipay user id
 * and auth code; any other answer is an error.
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
                Map<String, String> auth = fields(result.get("result"));
                if ("6001".equals(result.get("resultStatus"))) {
                    ToastUtils2.showToast(R.string.string_cancel);
                    quitFun.invoke();
                } else if ("9000".equals(result.get("resultStatus")) && "200".equals(auth.get("result_code"))) {
                    signIn(activity, auth, successFun, errorFun);
                } else {
                    errorFun.invoke();
                }
            });
        }).start();
    }

    /** The third-party login (as the login page's presenter sends it), then the user's details, kept as the signed-in user. */
    private void signIn(Activity activity, Map<String, String> auth, Function0<Unit> successFun, Function0<Unit> errorFun) {
        ThirdLoginParams params = new ThirdLoginParams();
        params.setPlatform("alipay");
        params.setOpenId(auth.get("user_id"));
        params.setAccessToken(auth.get("auth_code"));
        params.setDeviceToken(PushManager.getInstance().getClientid(activity));
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        api.thirdLogin(params.getMapNotNull())
                .flatMap(login -> {
                    if (login.status != 200 || login.getUser() == null) {
                        throw new IllegalStateException(login.msg);
                    }
                    UserInfoParams info = new UserInfoParams();
                    info.userId = login.getUser().getId();
                    HashMap<String, String> map = info.getMapNotNull();
                    map.put("us", login.getUs());
                    return api.fetchUserInfo(map).map(user -> {
                        user.setUs(login.getUs());
                        return user;
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    UserManager2.getInstance().saveUserInfo(user);
                    EventBus.getDefault().post(new LoginSuccessEvent(user.getId()));
                    successFun.invoke();
                }, error -> {
                    ToastUtils2.showToast(error.getMessage());
                    errorFun.invoke();
                });
    }

    /** The fields of the authorisation's result ("success=true&auth_code=...&user_id=..."). */
    private static Map<String, String> fields(String result) {
        Map<String, String> fields = new HashMap<>();
        if (result != null) {
            for (String pair : result.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return fields;
    }
}
