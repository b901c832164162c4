/*
 * Exposes the one-click login module as an ARouter service: init hands the context to
 * OneLoginInitializer, and both skipLogin overloads call OneLoginLauncher.startLogin. The
 * one-callback form passes only the trailing runnable, and the three-callback form passes its
 * callbacks with a null runnable.
 */
package net.dravator.onelogin;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.service.OneLoginService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sdk.OneLoginInitializer;

@Route(path = "/onelogin/service/OneLoginService")
public class OneLoginServiceImpl implements OneLoginService {

    @Override
    public void init(Context context) {
        OneLoginInitializer.init(context);
    }

    @Override
    public void skipLogin(Context context, Function0<Unit> runnable) {
        OneLoginLauncher.startLogin(context, null, null, null, runnable);
    }

    @Override
    public void skipLogin(Context context, Function0<Unit> passLogin, Function0<Unit> onLogin, Function0<Unit> onPop) {
        OneLoginLauncher.startLogin(context, passLogin, onLogin, onPop, null);
    }


}
