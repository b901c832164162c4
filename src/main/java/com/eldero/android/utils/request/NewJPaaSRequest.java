/*
 * Calls a signed gateway interface in two round trips. Callers supply business values through
 * upForms, either as key/value pairs or as a ready JSON string, then call execute. execute builds
 * an envelope with the app and interface ids, asks createsign.do for a signature, adds it as sign
 * and posts the envelope to gateway. The gateway's data string goes to the callback, decrypted
 * with secret first when decryptRSA is set. Both steps share the inherited url field and an
 * optional header that, once set, is sent with every later request from this object.
 */
package com.eldero.android.utils.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utils.http.common.RxSchedulers;
import com.eldero.android.utils.http.observer.CallbackObserver;
import com.eldero.android.utils.http.request.BaseRequest;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.StringUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NewJPaaSRequest extends BaseRequest {

    private final String jpaasUrl, appId, interfaceId,secret;
    /**
     * Once header is non-empty, every request uses the header-carrying post. Once bizContent is
     * set, it is used instead of serializing forms.
     */
    private String header,bizContent;
    private final boolean decryptRSA;
    private final Map<String, Object> forms = new HashMap<>();

    public NewJPaaSRequest(String jpaasUrl, String appId, String interfaceId,String secret,boolean decryptRSA) {
        this.jpaasUrl = jpaasUrl;
        this.appId = appId;
        this.interfaceId = interfaceId;
        this.secret=secret;
        this.decryptRSA=decryptRSA;
    }

    public NewJPaaSRequest upForms(Map<String,Object> map) {
        if(map!=null) forms.putAll(map);
        return this;
    }
    public NewJPaaSRequest upForms(String key,Object value) {
        if(key!=null&&value!=null) forms.put(key,value);
        return this;
    }

    /**
     * A non-null string set here is sent as biz_content word for word, and forms, defaults
     * included, are then ignored.
     */
    public NewJPaaSRequest upForms(String bizContent) {
        if(bizContent!=null) this.bizContent=bizContent;
        return this;
    }

    private Observable<String> execute(Map<String,Object> maps) {
        // A non-empty header switches to postFormHead, and it stays in effect for both the sign
        // and the gateway calls.
        if(!StringUtils.isEmpty(header)) return create(ApiService.class).postFormHead(url, maps,header);
        return create(ApiService.class).postForm(url, maps);
    }

    public void gateway(Map<String,Object> maps, RequestCallBack<String> callBack) {
        // A public entry point for posting an already signed envelope; this endpoint name has no
        // .do suffix, unlike createsign.do.
        url = jpaasUrl + "gateway";
        execute(maps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject json=JSON.parseObject(data);
                String message = json.getString("msg");
                // Only a success of true leads to onSuccess with the data field as text. A missing
                // or false success sends the msg field to onFail with code -1.
                if (json.get("success") != null) {
                    if (json.getBoolean("success")) {
                        data = json.getString("data");
                        if (callBack != null) callBack.onSuccess(data);
                        return;
                    }
                }
                if (callBack != null) callBack.onFail(-1, message);
            }
            @Override
            public void onFail(int code, String msg) {
                if(callBack!=null) callBack.onFail(code,msg);
            }
        });
    }

    private void execute(Map<String,Object> maps,RequestCallBack<String> callBack){
        execute(maps)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CallbackObserver(callBack));
    }

    public void execute(RequestCallBack<String> callBack) {
        execute("",callBack);
    }

    public void execute(String header,RequestCallBack<String> callBack) {
        // forms are serialized only while bizContent is null, and the result is kept, so a second
        // execute sends the same biz_content even if forms changed in between.
        if(bizContent==null){
            // Defaults, including both the siteid and siteId spellings and a version field inside
            // biz_content, are added only for keys the caller left unset.
            if(!forms.containsKey("mobileId")) forms.put("mobileId","ef0bb24c261742809e0f298cd5be050b");
            if(!forms.containsKey("siteid")) forms.put("siteid","4f9b893c56e843148c01f6f52ccc9996");
            if(!forms.containsKey("siteId")) forms.put("siteId","4f9b893c56e843148c01f6f52ccc9996");
            if(!forms.containsKey("clienttype")) forms.put("clienttype","3");
            if(!forms.containsKey("version")) forms.put("version","1.0.0");
            bizContent = JSON.toJSONString(forms);
        }
        Map<String, Object> maps = new HashMap<>();
        // An empty header keeps any header set earlier, so execute(callBack) after execute(header,
        // …) still sends it.
        if(!StringUtils.isEmpty(header)) this.header=header;
        maps.put("app_id", appId);
        maps.put("interface_id", interfaceId);
        maps.put("version", "1.0");
        maps.put("biz_content", bizContent);
        maps.put("charset", "UTF-8");
        // Milliseconds since the epoch, taken on each call and covered by the signature.
        maps.put("timestamp", new Date().getTime());
        maps.put("origin", "1");
        createSigh(maps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // sign is added only after signing, so the gateway receives exactly the signed
                // fields plus sign.
                maps.put("sign",data);
                gateway(maps, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Decryption runs only when a callback exists; without decryptRSA the data
                        // string passes through unchanged.
                        if(decryptRSA&&callBack!=null){
                            callBack.onSuccess(EncryptUtils.decryptRSA(data,secret));
                        }else{
                            if(callBack!=null) callBack.onSuccess(data);
                        }
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        if(callBack!=null) callBack.onFail(code,msg);
                    }
                });
            }
            @Override
            public void onFail(int code, String msg) {
                if(callBack!=null) callBack.onFail(code,msg);
            }
        });
    }

    private void createSigh(Map<String,Object> maps,RequestCallBack<String> callBack) {//网关验签
        url = jpaasUrl + "createsign.do";
        execute(maps, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject json=JSON.parseObject(data);
                // This reply carries its text under message, while the gateway reply uses msg.
                String message = json.getString("message");
                if (json.get("success") != null) {
                    if (json.getBoolean("success")) {
                        // On success, the sign inside data is forwarded as returned, with no check
                        // for emptiness.
                        json = json.getJSONObject("data");
                        data = json.getString("sign");
                        if (callBack != null) callBack.onSuccess(data);
                        return;
                    }
                }
                if (callBack != null) callBack.onFail(-1, message);
            }
            @Override
            public void onFail(int code, String msg) {
                if (callBack != null) callBack.onFail(code, msg);
            }
        });
    }
}
