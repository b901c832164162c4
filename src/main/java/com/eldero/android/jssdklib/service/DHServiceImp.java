/*
 * Exposes IDHService by forwarding each call to the service registered in Bridge. The service is
 * read once, when the first getInstance call creates the singleton, so registerService must run
 * before that; a later registration is not seen. With no service, the void methods do nothing and
 * never invoke their callback, isPersonUserType returns true and isLogin returns false.
 */
package com.eldero.android.jssdklib.service;

import android.content.Context;

public class DHServiceImp implements IDHService {

    public static class SingletonHolder {
        private static final DHServiceImp INSTANCE = new DHServiceImp();

        private SingletonHolder() {
        }
    }

    private final IBridgeService service;

    public static DHServiceImp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DHServiceImp() {
        // The holder class loads, and this constructor runs, on the first getInstance call, which
        // fixes when the service is captured.
        service = Bridge.getInstance().getService();
    }

    @Override
    public void loginApp(Context context, ResultCallback resultCallback) {
        if (service != null) {
            service.loginApp(context, resultCallback);
        }
    }

    @Override
    public void logoutApp(ResultCallback result) {
        if(service!=null){
            service.logoutApp(result);
        }
    }

    @Override
    public void face(ResultCallback result) {
        if (service != null) {
            service.face(result);
        }
    }

    @Override
    public void getToken(ResultCallback result) {
        if (service != null) {
            service.getToken(result);
        }
    }

    @Override
    public void faceByToken(String token, ResultCallback result) {
        if (service != null) {
            service.faceByToken(token, result);
        }
    }

    @Override
    public void location(ResultCallback callback) {
        if (service != null) {
            service.location(callback);
        }
    }

    /**
     * 是否为个人用户，未注册服务时默认为个人用户
     */
    @Override
    public Boolean isPersonUserType() {
        return service == null || service.isPersonUserType();
    }

    /**
     * 是否已登录
     * @return 是否已登录
     */
    @Override
    public Boolean isLogin(){
        return service != null && service.isLogin();
    }
}
