/*
 * Sends files and form values to a gateway in two round trips. Callers collect files through the
 * add methods and business values through upForms, then call execute(callBack). It wraps the
 * values in an envelope and posts it to createsign.do for a signature. On success it posts the
 * envelope, the signature and every file as one multipart request to gateway.do. Both steps reuse
 * the inherited url field, so each step sets it just before its request, and a failure at either
 * step ends in callBack.onFail with no later step run.
 */
package com.eldero.android.utils.request;

import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utils.http.common.RxSchedulers;
import com.eldero.android.utils.http.observer.CallbackObserver;
import com.eldero.android.utils.http.request.BaseRequest;
import com.eldero.android.utilslibrary.StringUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JPaaSUpload extends BaseRequest {

    /**
     * jpaasUrl is a prefix to which both endpoint names are appended directly, so a prefix without
     * a trailing slash would run into the endpoint name.
     */
    private final String jpaasUrl, appId, interfaceId;
    /**
     * Holds the file parts from the add methods. uploadFile later appends the envelope fields
     * here, so files and fields leave in one multipart body.
     */
    private final List<MultipartBody.Part> multipartBodyParts = new ArrayList<>();
    /**
     * The business values that execute(callBack) serializes into biz_content; a later put for the
     * same key overwrites the earlier one.
     */
    private final Map<String, Object> forms = new HashMap<>();

    public JPaaSUpload(String jpaasUrl, String appId, String interfaceId) {
        this.jpaasUrl = jpaasUrl;
        this.appId = appId;
        this.interfaceId = interfaceId;
    }

    /**
     * 添加文件参数
     *
     * @param key  文件参数名称
     * @param file 文件
     */
    public JPaaSUpload addFile(String key, File file) {
        // A null key or file is skipped silently, and the builder is still returned so chained
        // calls go on.
        if (key != null && file != null) {
            RequestBody format = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // The form field name is key and the uploaded filename is file.getName().
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), format);
            multipartBodyParts.add(part);
        }
        return this;
    }

    /**
     * Each entry goes through addFile, so entries with a null key or value are dropped one by one;
     * a null map is ignored.
     */
    public JPaaSUpload addFiles(Map<String, File> map) {
        if (map == null) return this;
        for (Map.Entry<String, File> entry : map.entrySet()) {
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * 添加图片文件参数
     *
     * @param key  文件参数名称
     * @param file 图片
     */
    public JPaaSUpload addImageFile(String key, File file) {
        if (key != null && file != null) {
            RequestBody format = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), format);
            multipartBodyParts.add(part);
        }
        return this;
    }

    public JPaaSUpload addImageFiles(Map<String, File> map) {
        if (map == null) return this;
        for (Map.Entry<String, File> entry : map.entrySet()) {
            addImageFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * A null map is ignored; keys already present are overwritten by the map's values.
     */
    public JPaaSUpload upForms(Map<String,Object> map) {
        if(map!=null) forms.putAll(map);
        return this;
    }
    /**
     * A pair with a null key or value is dropped rather than stored.
     */
    public JPaaSUpload upForms(String key,Object value) {
        if(key!=null&&value!=null) forms.put(key,value);
        return this;
    }

    /**
     * Posts the collected multipart parts to whatever url holds at that moment.
     */
    private <T> Observable<String> execute() {//上传结果
        return create(ApiService.class).uploadFiles(url, multipartBodyParts);
    }

    /**
     * Posts maps as form fields to the current url; the signing step uses this.
     */
    private <T> Observable<String> execute(Map<String,Object> maps) {//表单
        return create(ApiService.class).postForm(url, maps);
    }

    /**
     * Composes the form post with RxSchedulers.applySchedulers and hands the outcome to
     * requestCallBack through CallbackObserver.
     */
    private void execute(Map<String,Object> maps, RequestCallBack<String> requestCallBack) {
        execute(maps)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CallbackObserver(requestCallBack));
    }

    private void uploadExecute(RequestCallBack<String> requestCallBack) {
        execute()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CallbackObserver(requestCallBack));
    }

    public void execute(RequestCallBack<String> callBack) {
        // Default mobileId, siteid and clienttype are filled in only for keys the caller has not
        // set, so upForms values take precedence. The defaults stay in forms afterwards.
        if (!forms.containsKey("mobileId")) forms.put("mobileId","ef0bb24c261742809e0f298cd5be050b");
        if (!forms.containsKey("siteid")) forms.put("siteid","KMqRx5aeie6iychEhhrBe");
        if (!forms.containsKey("clienttype")) forms.put("clienttype","3");
        // The envelope map is built fresh on each call. This same map object later receives sign
        // and is then copied into multipart parts.
        Map<String, Object> maps = new HashMap<>();
        maps.put("app_id", appId);
        maps.put("interface_id", interfaceId);
        maps.put("version", "1.0");
        // biz_content holds a JSONObject built from forms; in uploadFile, string concatenation
        // turns it into its JSON text.
        maps.put("biz_content", new JSONObject(forms));
        maps.put("charset", "UTF-8");
        // Milliseconds since the epoch, taken when execute runs, so the signature covers this
        // exact value.
        maps.put("timestamp", new Date().getTime());
        maps.put("origin", "1");
        // The signature is requested over the envelope before it has a sign entry. Only once the
        // signature arrives is sign added and the upload started, so the gateway gets the signed
        // fields plus sign and the file parts.
        createSigh(maps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                maps.put("sign", s);
                uploadFile(maps, new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if(callBack!=null) callBack.onFail(code,msg);
                    }
                    @Override
                    public void onSuccess(String data) {
                        if(callBack!=null) callBack.onSuccess(data);
                    }
                });
            }
            @Override
            public void onFail(int code, String msg) {
                if(callBack!=null) callBack.onFail(code,msg);
            }
        });
    }

    private void createSigh(Map<String, Object> maps, RequestCallBack<String> callBack) {
        // Overwrites the shared url, and uploadFile overwrites it again, so the two steps must run
        // in this order.
        url = jpaasUrl + "createsign.do";
        execute(maps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject resultJson = new JSONObject(data);
                    String msg = resultJson.optString("message", "");
                    // The data object is kept only when success is true. A missing or false
                    // success, or a missing data object, gives null, and the server's message goes
                    // to onFail with code -1.
                    resultJson = resultJson.optBoolean("success", false) ? resultJson.optJSONObject("data") : null;
                    if (resultJson == null) {
                        if (callBack != null) callBack.onFail(-1, msg);
                        return;
                    }
                    String sign = resultJson.optString("sign", "");
                    // Example: a reply with success true and data {"sign":""} passes the check
                    // above but fails here.
                    if (StringUtils.isEmpty(sign)) {
                        if (callBack != null) callBack.onFail(-1, "网关验签失败:sign为空");
                        return;
                    }
                    if (callBack != null) callBack.onSuccess(sign);
                } catch (JSONException e) {
                    // A reply that is not valid JSON ends here, and the parser's message is
                    // reported with code -1.
                    e.printStackTrace();
                    if (callBack != null) callBack.onFail(-1, e.getMessage());
                }
            }
            @Override
            public void onFail(int code, String msg) {
                if(callBack!=null) callBack.onFail(code,msg);
            }
        });
    }

    private void uploadFile(Map<String, Object> maps, RequestCallBack<String> callBack) {
        // Points the shared url at the upload endpoint, replacing the signing address.
        url = jpaasUrl + "gateway.do";
        for (Map.Entry<String, Object> entry : maps.entrySet()) {
            // Each envelope entry becomes a text part: the long timestamp turns into its decimal
            // digits, and biz_content into its JSON text.
            addParam(entry.getKey(), entry.getValue() + "");
        }
        uploadExecute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject resultJson = new JSONObject(data);
                    String msg = resultJson.optString("msg", "");
                    // optString turns a numeric 200 and a string "200" alike into "200". Any other
                    // code swaps data for an empty string, so the isSpace check below can send msg
                    // to onFail. This reply reads msg, not message.
                    data = "200".equals(resultJson.optString("code")) ? resultJson.optString("data", "") : "";
                    if (StringUtils.isSpace(data)) {
                        if (callBack != null) callBack.onFail(-1, msg);
                        return;
                    }
                    if (callBack != null) callBack.onSuccess(data);
                } catch (Exception e) {
                    // Catches any exception, not only JSON errors, and reports its message with
                    // code -1.
                    e.printStackTrace();
                    if (callBack != null) callBack.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) callBack.onFail(code, msg);
            }
        });
    }

    /**
     * A null key or value adds no part.
     */
    private void addParam(String key, String value) {
        if (key != null && value != null) {
            multipartBodyParts.add(MultipartBody.Part.createFormData(key, value));
        }
    }

}
