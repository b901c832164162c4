/*
 * Serves the JavaScript login actions of a Cordova page by routing them to the DHServiceImp
 * singleton. Each action first checks a global feature flag and then the login state. Requests
 * that expose account data go through getAppAuthorization, which asks for consent once and stores
 * it in SPUtils. handleNext then picks a token, ticket or user-info request by an operate string.
 * The isGetToken field, set by the latest getTicket or getToken call, decides which follow-up
 * loginMyApp runs after a successful login, and replies (failures included) are sent through
 * success.
 */
package com.eldero.android.jssdklib.login;

import com.eldero.android.jssdklib.service.DHServiceImp;
import com.eldero.android.jssdklib.service.ResultCallback;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.LoginUtils;
import com.eldero.android.utilslibrary.SPUtils;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LoginPlugin
 * 获取用户组件
 */
public class LoginPlugin extends CordovaPlugin {

    /**
     * Every execute call overwrites this field. Replies go through the callback handed down with
     * each call, so a reply reaches the call that started the request.
     */
    private CallbackContext mCallbackContext;
    /**
     * Shared between execute and the loginApp callback: getToken sets it true and getTicket sets
     * it false, while the other actions leave it alone. It starts false, so a loginApp before any
     * token request follows up with a ticket.
     */
    private boolean isGetToken = false;
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        mCallbackContext = callbackContext;
        // With the flag off, only a toast is shown and the call counts as handled, so
        // callbackContext gets no reply.
        if (!Constant.GOT_USER_PLUGIN) {
            ToastUtils.showShort("用户相关组件未被开启");
            return true;
        }

        if ("loginApp".equals(action)) {
            loginMyApp(callbackContext);
            return true;
        }
        if ("getUserInfo".equals(action)) {
            getUserInfo(callbackContext);
            return true;
        }
        if ("getTicket".equals(action)) {
            // The flag is set before the request so that a later loginApp repeats the same kind of
            // request.
            isGetToken = false;
            getUserTicket(callbackContext);
            return true;
        }
        if ("getToken".equals(action)) {
            isGetToken = true;
            getUserToken(callbackContext);
            return true;
        }
        if ("logout".equals(action)) {
            logoutMyApp(callbackContext);
            return true;
        }
        // Returning false tells Cordova the action name is unknown to this plugin.
        return false;
    }

    private void loginMyApp(final CallbackContext callbackContext) {
        // loginApp is reached only when isLogin reports true; otherwise the not-logged-in message
        // is the reply.
        if (!DHServiceImp.getInstance().isLogin()) {
            callbackContext.success("未登录");
        } else {
            DHServiceImp.getInstance().loginApp(cordova.getActivity(), new ResultCallback() {
                @Override
                public void onSuccess(boolean success, String data) {
                    // On success the follow-up is whichever request the last getTicket/getToken
                    // chose; on failure the activity is finished and no reply is sent.
                    if(success){
                        if(isGetToken){
                            getUserToken(callbackContext);
                        }else {
                            getUserTicket(callbackContext);
                        }
                    }else{
                        cordova.getActivity().finish();
                    }
                }
            });
        }
    }
    private void logoutMyApp(final CallbackContext callbackContext) {
        if(!DHServiceImp.getInstance().isLogin()){
            callbackContext.success("暂无用户登录信息");
        }else{
            DHServiceImp.getInstance().logoutApp(new ResultCallback() {
                       @Override
                        public void onSuccess(boolean success, String dataBean) {
                           // Both outcomes go through success, so the page tells them apart only
                           // by the message text.
                           if(success){
                                callbackContext.success("注销成功");
                            }else{
                                callbackContext.success("注销失败");
                            }
                      }
                     });
        }
    }
    private void getUserInfo(CallbackContext callbackContext){
        if(!DHServiceImp.getInstance().isLogin()){
            callbackContext.success("未登录");
        }else{
            getAppAuthorization("getUserInfo", callbackContext);
        }
    }


    private void getUserTicket(CallbackContext callbackContext){
        if(!DHServiceImp.getInstance().isLogin()){
            callbackContext.success("未登录");
        }else{
            getAppAuthorization("getTicket", callbackContext);
        }
    }

    private void getUserToken(CallbackContext callbackContext){
        if(!DHServiceImp.getInstance().isLogin()){
            callbackContext.success("未登录");
        }else{
            getAppAuthorization("getToken", callbackContext);
        }
    }

    private void getAppAuthorization(final String operate, final CallbackContext callbackContext){
        // The consent key is the stored uuid with "authUser" appended, so consent is kept per
        // uuid: uuid "u1" reads key "u1authUser".
        boolean isAuthorization = SPUtils.init().getBoolean(SPUtils.init().getString("uuid","") + "authUser",false);
        if(!isAuthorization){
            // Refusing finishes the activity without replying, and accepting stores consent before
            // continuing.
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle("授权提示")
                    .setMessage("应用需要获取您的账号信息")
                    .setNegativeButton("拒绝授权",(buttonIndex,dialog,extra)->cordova.getActivity().finish())
                    .setPositiveButton("确定授权",(buttonIndex,dialog,extra)-> {
                        // Consent is saved before handleNext runs, so later calls for the same
                        // uuid skip the dialog.
                        SPUtils.init().putBoolean(SPUtils.init().getString("uuid","") + "authUser",true);
                        handleNext(operate, callbackContext);
                    }).create().show();
        }else{
            handleNext(operate, callbackContext);
        }
    }

    private void handleNext(final String operate, final CallbackContext callbackContext){
        // Only the three operate strings passed by this class are handled; any other value does
        // nothing and sends no reply.
        switch (operate){
            case "getUserInfo":
                DHServiceImp.getInstance().getToken(new ResultCallback() {
                    @Override
                    public void onSuccess(boolean success, String token) {
                        try {
                            // The user type becomes 1 when isPersonUserType is true and 2
                            // otherwise, written under both "usertype" and "userType", e.g.
                            // {"token":"abc","usertype":1,"userType":1}.
                            boolean usertype = DHServiceImp.getInstance().isPersonUserType();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token",token);
                            jsonObject.put("usertype",usertype ? 1 : 2);
                            jsonObject.put("userType",usertype ? 1 : 2);
                            callbackContext.success(jsonObject.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case "getTicket":
                getTicket(callbackContext);
                break;
            case "getToken":
                getToken(callbackContext);
                break;
        }
    }


    /**
     * Fetches a token, then hands it to LoginUtils.requestUserTicket and passes that callback's
     * msg through unchanged, whatever its result flag. If the token fetch fails, the reply is
     * {"result":"false","message":...}.
     */
    public void getTicket(final CallbackContext callbackContext){
        DHServiceImp.getInstance().getToken(new ResultCallback() {
            @Override
            public void onSuccess(boolean success, String data) {
                try{
                    JSONObject jsonObject = new JSONObject();
                    if (success) {
                        LoginUtils.getInstance().requestUserTicket(data, new ResultCallback() {
                            @Override
                            public void onSuccess(boolean result, String msg) {
                                callbackContext.success(msg);
                            }
                        });
                    } else {
                        jsonObject.put("result","false");
                        jsonObject.put("message", "获取票据失败");
                        callbackContext.success(jsonObject.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Replies with "true"/"false" as strings rather than booleans; the token key is present only
     * on success, e.g. {"result":"true","message":...,"token":"abc"}.
     */
    public void getToken(final CallbackContext callbackContext){
        DHServiceImp.getInstance().getToken(new ResultCallback() {
            @Override
            public void onSuccess(boolean success, String data) {
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result",success ? "true" : "false");
                    jsonObject.put("message",success ? "已登录" : "未登录");
                    if(success){
                        jsonObject.put("token",data);
                    }
                    callbackContext.success(jsonObject.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
