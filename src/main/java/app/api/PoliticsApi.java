/*
 * Declares Retrofit calls to the politics service for listing units, carousels, content, codes,
 * Q&A items and the Q&A index. It also reads a Q&A detail, submits Q&A entries and questions, sets
 * satisfaction and records content visits. Every method returns a Call. Most send form fields, the
 * two submit methods send a caller-built RequestBody, and the carousel list uses query parameters.
 */
package app.api;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.politics.GetCodeListResponse;
import com.dravator.basic.dao.model.response.politics.GetContentListResponse;
import com.dravator.basic.dao.model.response.politics.GetOpenQaListResponse;
import com.dravator.basic.dao.model.response.politics.GetQaDetailResponse;
import com.dravator.basic.dao.model.response.politics.GetQaIndexListResponse;
import com.dravator.basic.dao.model.response.politics.GetQaListResponse;
import com.dravator.basic.dao.model.response.politics.GetUnitListResponse;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The form methods reject a null map or null entries when the request is built. All paths lack a
 * leading slash, so they resolve under the base URL's path.
 */
public interface PoliticsApi {
    @FormUrlEncoded
    @POST("politicapi/api/politic/getUnitList")
    Call<GetUnitListResponse> fetchUnitList(@FieldMap HashMap<String, String> params);

    /**
     * Returned raw and unparsed, unlike the typed list calls, so the caller must read and close
     * the body.
     */
    @GET("politicapi/api/carousel/getCarouselList")
    Call<ResponseBody> fetchCarouselList(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("politicapi/api/politic/getContentList")
    Call<GetContentListResponse> fetchContentList(@FieldMap HashMap<String, String> params);

    /**
     * The body is sent exactly as the caller built it, with its own content type, so the caller
     * chooses the encoding and no converter is involved.
     */
    @POST("politicapi/api/politic/addQa")
    Call<CommonResponse> submitQa(@Body RequestBody body);

    @POST("politicapi/api/politic/addQuestion")
    Call<CommonResponse> submitQuestion(@Body RequestBody body);

    @FormUrlEncoded
    @POST("politicapi/api/politic/getQaList")
    Call<GetQaListResponse> fetchQaList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("politicapi/api/politic/getOpenQaList")
    Call<GetOpenQaListResponse> fetchOpenQaList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("politicapi/api/politic/setSatisfy")
    Call<CommonResponse> setSatisfaction(@FieldMap HashMap<String, String> params);

    /**
     * This is the only method on the qaIndex path; all the others sit under politic/.
     */
    @FormUrlEncoded
    @POST("politicapi/api/qaIndex/getQaIndexList")
    Call<GetQaIndexListResponse> fetchQaIndexList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("politicapi/api/politic/getQaDetail")
    Call<GetQaDetailResponse> fetchQaDetail(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("politicapi/api/politic/addContentVisit")
    Call<CommonResponse> recordContentVisit(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("politicapi/api/politic/getCodeList")
    Call<GetCodeListResponse> fetchCodeList(@FieldMap HashMap<String, String> params);
}
