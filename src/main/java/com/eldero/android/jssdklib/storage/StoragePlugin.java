/*
 * Gives web code a private key-value store in the jssdk_sp SharedPreferences file, plus string
 * encryption helpers. execute dispatches the action to setItem, getItem, removeItem, encrypt or
 * decrypt, and each answers once through the callback context. encrypt and decrypt only transform
 * the values of a JSON object and return them, without touching storage. The feature check reads
 * the device-capability flag.
 */
package com.eldero.android.jssdklib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description  本地存储插件
 */

public class StoragePlugin extends CordovaPlugin {

    /**
     * Preference file shared by setItem, getItem and removeItem; changing it leaves earlier data
     * unreachable.
     */
    private final String FILE_NAME = "jssdk_sp";
    /**
     * The same key and IV are passed to both EncryptUtils calls, so encrypt output only decrypts
     * with this pair.
     */
    private final String AES_KEY = "YOUR_AES_KEY_16B";
    private final String AES_IV = "YOUR_AES_IV_16B_";

    /**
     * Builds a new object with the same keys, passing each value through
     * EncryptUtils.decryptBase64AES. The first value that fails makes the whole call report
     * "false", and no partial result is returned.
     */
    private void decrypt(JSONObject dataJsons, CallbackContext callbackContext){
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator it = dataJsons.keys();
            while (it.hasNext()){
                String key = it.next().toString();
                String value = EncryptUtils.decryptBase64AES(dataJsons.getString(key),AES_KEY,AES_IV);
                jsonObject.put(key,value);
            }
            callbackContext.success(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
            callbackContext.error("false");
        }
    }

    /**
     * Mirrors decrypt with EncryptUtils.encryptAES2Base64. For input {"a":"x","b":"y"} the result
     * has keys a and b with transformed values; one failure reports "false" for all.
     */
    private void encrypt(JSONObject dataJsons, CallbackContext callbackContext){
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator it = dataJsons.keys();
            while (it.hasNext()){
                String key = it.next().toString();
                String value = EncryptUtils.encryptAES2Base64(dataJsons.getString(key),AES_KEY,AES_IV);
                jsonObject.put(key,value);
            }
            callbackContext.success(jsonObject);
        }catch (Exception e){
            e.printStackTrace();
            callbackContext.error("false");
        }
    }

    private void getItem(String key,CallbackContext callbackContext){
        SharedPreferences sp = cordova.getActivity().getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        String data = sp.getString(key, "");
        // A missing key and a key stored as an empty string both give the error "false", so
        // callers cannot tell them apart.
        if(StringUtils.isEmpty(data)){
            callbackContext.error("false");
        }else{
            callbackContext.success(data);
        }
    }

    private void removeItem(String key,CallbackContext callbackContext){
        SharedPreferences sp = cordova.getActivity().getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        // apply writes to disk asynchronously, so success is reported before the write finishes.
        // Later reads of the same preferences still see the change in memory.
        sp.edit().remove(key).apply();
        callbackContext.success("删除成功");
    }

    private void setItem(String key,String data,CallbackContext callbackContext){
        SharedPreferences sp = cordova.getActivity().getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        // Overwrites any existing value for the key; setItem with an empty string makes getItem
        // report "false" afterwards.
        sp.edit().putString(key,data).apply();
        callbackContext.success("保存成功");
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if(!Constant.GOT_DEVICE_PLUGIN){
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        if ("setItem".endsWith(action)){
            String key = args.getString(0);
            String data = args.getString(1);
            setItem(key,data,callbackContext);
        }else if ("getItem".endsWith(action)){
            String key = args.getString(0);
            getItem(key,callbackContext);
        }
        else if ("removeItem".endsWith(action)){
            String key = args.getString(0);
            removeItem(key,callbackContext);
        }
        else if ("encrypt".endsWith(action)) {
            JSONObject dataJsons = args.optJSONObject(0);
            encrypt(dataJsons,callbackContext);
        }
        else if ("decrypt".endsWith(action)) {
            JSONObject dataJsons = args.optJSONObject(0);
            decrypt(dataJsons,callbackContext);
        }

        // Returns true for every action, including unrecognised ones, so an unknown action gets no
        // callback result.
        return true;

    }
}
