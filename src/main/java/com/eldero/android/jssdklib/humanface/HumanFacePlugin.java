package com.eldero.android.jssdklib.humanface;

import com.eldero.android.jssdklib.service.DHServiceImp;
import com.eldero.android.jssdklib.service.ResultCallback;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.ToastUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Cordova plugin that starts face authentication, either plain or with a face token, and passes
 * the service result back to the page.
 */
public class HumanFacePlugin extends CordovaPlugin {
    /**
     * 人脸识别
     * @param callbackContext
     */
    private void livenessFaceAuth(CallbackContext callbackContext) {
        DHServiceImp.getInstance().face(new ResultCallback() {
            @Override
            public void onSuccess(boolean why, String result) {
                callbackContext.success(result);
            }
        });
    }


    /**
     * 人脸识别
     * @param args       第一项为token
     * @param callbackContext
     */
    private void livenessFaceAuthWithFaceToken(JSONArray args, CallbackContext callbackContext) {
        // With no token argument nothing is started and the callback stays pending.
        if (args != null && args.length() > 0) {
            try {
                DHServiceImp.getInstance().faceByToken(args.getString(0), new ResultCallback() {
                    @Override
                    public void onSuccess(boolean why, String result) {
                        callbackContext.success(result);
                    }
                });
            } catch (Exception e) {
                // A failure such as reading the token is logged and reported to the page as an error.
                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When the face component is off, a toast is shown, the callback gets an error and true is
        // returned, so the action is not reported as invalid.
        if(!Constant.GOT_HUMANFACE_PLUGIN){
            ToastUtils.showShort("扫脸组件未被开启");
            callbackContext.error("扫脸组件未被开启");
            return true;
        }
        if ("livenessFaceAuth".equals(action)) {
            // The service call is moved to the UI thread because Cordova runs execute off the main
            // thread.
            cordova.getActivity().runOnUiThread(() -> livenessFaceAuth(callbackContext));
            return true;
        }
        if ("livenessFaceAuthWithFaceToken".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> livenessFaceAuthWithFaceToken(args, callbackContext));
            return true;
        }
        return false;
    }
}
