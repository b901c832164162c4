/*
 * Retrofit endpoints for the shop service's login links and login exchange. The two URL getters
 * send their map as a query string over GET, while the exchange posts it as form fields.
 */
package app.api;

import com.dravator.basic.dao.model.others.DuiBaUrlData;
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;
import com.dravator.basic.dao.model.others.O2OUrlData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ShopLoginApi {

    /**
     * 获取登录链接
     * @param params 请求参数
     */
    @GET("shopapi/api/ryPlatform/getLoginUrl")
    Observable<O2OUrlData> getO2OLoginUrl(@QueryMap Map<String, String> params);
    
    /**
     * 登录兑换
     * @param params 参数
     */
    @POST("shopapi/api/ryPlatform/loginExchange")
    @FormUrlEncoded
    Observable<O2OLoginExchangeResponse> exchangeLogin(@FieldMap Map<String, String> params);

    /**
     * 获取兑吧自动登录链接
     * @param params 请求参数
     */
    @GET("shopapi/api/dbPlatform/getAutoLoginUrl")
    Observable<DuiBaUrlData> getDuibaAutoLoginUrl(@QueryMap Map<String, String> params);


    /**
     * This is the same endpoint as exchangeLogin. Wrapping the reply in Response exposes the
     * status, headers and unparsed body, and the adapter emits non-2xx replies as items rather
     * than errors.
     */
    @POST("shopapi/api/ryPlatform/loginExchange")
    @FormUrlEncoded
    Observable<Response<ResponseBody>> exchangeLoginRaw(@FieldMap Map<String, String> params);

}
