/*
 * Declares Retrofit form POSTs to the newspaper service for the latest period list, a period's
 * info, and an article's info. The period list and period info each come in Call and Observable
 * form, while article info is Call only.
 */
package app.api;

import com.dravator.basic.dao.model.response.paper.PaperArticleResult;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewspaperApi {
    @FormUrlEncoded
    @POST("newspaperapi/api/newspaper/getLastPeriodList")
    Call<PaperLastPeriodResult> fetchLastPeriodCall(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("newspaperapi/api/newspaper/getLastPeriodList")
    Observable<PaperLastPeriodResult> fetchLastPeriodList(@FieldMap HashMap<String, String> map);


    @FormUrlEncoded
    @POST("newspaperapi/api/newspaper/getPeriodInfo")
    Call<PaperPeriodResult> fetchPeriodInfoCall(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("newspaperapi/api/newspaper/getArticleInfo")
    Call<PaperArticleResult> fetchArticleInfoCall(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("newspaperapi/api/newspaper/getPeriodInfo")
    Observable<PaperPeriodResult> fetchPeriodInfo(@FieldMap HashMap<String, String> map);




    /**
     * Identical in path, form fields and return type to fetchLastPeriodList, so either method
     * produces the same request.
     */
    @FormUrlEncoded
    @POST("newspaperapi/api/newspaper/getLastPeriodList")
    Observable<PaperLastPeriodResult> fetchLastPeriodListAlt(@FieldMap HashMap<String, String> map);
}
