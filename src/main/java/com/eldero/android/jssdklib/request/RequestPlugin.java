/*
 * Forwards a POST request from web code through Retrofit and returns the response. execute stores
 * the URL, form data and header text in fields, then postRequest turns the data and header JSON
 * strings into string maps. It picks the call variant with or without headers and enqueues it. The
 * callback parses the body as a JSON array, a JSON object or plain text before passing it to the
 * callback context.
 */
package com.eldero.android.jssdklib.request;

import androidx.annotation.NonNull;

import com.eldero.android.utils.Constant;
import com.eldero.android.utils.httputils.RequestService;
import com.eldero.android.utils.httputils.RetrofitWrapper;
import com.eldero.android.utilslibrary.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description  网络请求插件
 */

public class RequestPlugin extends CordovaPlugin {


    /**
     * Set by execute just before postRequest reads them while it builds the call, so each call
     * gets the values from its own execute.
     */
    private String url,data,header;


    /**
     * Each value is flattened with String.valueOf, so {"page":2,"ok":true} becomes page to "2" and
     * ok to "true". A nested object becomes its JSON text. A key whose lookup throws is skipped.
     */
    private Map<String, String> jsonObject2Map(JSONObject jsonObject){
        Map<String,String> headerMap = new HashMap<String,String>();
        Iterator it = jsonObject.keys();
        while (it.hasNext()){
            try {
                String key = (String) it.next();
                String value = String.valueOf(jsonObject.get(key));
                headerMap.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return headerMap;
    }

    /*post请求*/
    private void postRequest(final CallbackContext callbackContext) {
        Map<String,String> map = new HashMap<>();
        Map<String,String> mapHeader = new HashMap<>();
        // If data or header is not valid JSON, the exception is only logged. The request still
        // goes out with whichever maps were filled before the failure, and unfilled maps stay
        // empty.
        try {
            if(data!=null&&!"".equals(data)){
                JSONObject jsonObject = new JSONObject(data);
                map = jsonObject2Map(jsonObject);
            }
            if(header!=null&&!"".equals(header)) {
                JSONObject jsonObjectHeader = new JSONObject(header);
                mapHeader = jsonObject2Map(jsonObjectHeader);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        RequestService requestService = RetrofitWrapper.intance.cerate(RequestService.class);
        Call<String> call ;
        // An empty header map selects the overload without a header argument.
        if(mapHeader!=null&&mapHeader.size()>0){
            call = requestService.postRequest(mapHeader,url,map);
        }else{
            call = requestService.postRequest(url,map);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                try {
                    String result = response.body();
                    // Retrofit gives a null body for non-2xx responses, so those report failure
                    // here.
                    if(result==null){
                        callbackContext.error("获取数据失败");
                    }else{
                        // The body is trimmed only for this check. " [1,2]" is returned as a
                        // JSONArray and "{...}" as a JSONObject; anything else, such as "ok", is
                        // returned as a plain string. Text that starts with a bracket but fails to
                        // parse reaches the catch and is reported as an error.
                        if(result.trim().startsWith("[")){
                            JSONArray jsonArray = new JSONArray(result);
                            callbackContext.success(jsonArray);
                        }else if(result.trim().startsWith("{")){
                            JSONObject jsonObject = new JSONObject(result);
                            callbackContext.success(jsonObject);
                        }
                        else{
                            callbackContext.success(result);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callbackContext.error("获取数据失败"+e);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Network or conversion failures append the throwable's text to the error message.
                callbackContext.error("获取数据失败"+t);
            }

        });
    }



    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if(!Constant.GOT_REQUEST_PLUGIN){
            ToastUtils.showShort("网络请求组件未被开启");
            return true;
        }
        if ("request".endsWith(action)) {
            // Indexes 0 to 2 must be present. A missing one makes getString throw a JSONException
            // out of execute before any request is made.
            url = args.getString(0).trim();
            data = args.getString(1).trim();
            header = args.getString(2).trim();
            postRequest(callbackContext);
            return true;
        }
        return false;
    }
}
