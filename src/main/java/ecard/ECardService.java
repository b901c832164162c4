package ecard;

import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.dao.model.params.hz.ECardParam;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The e card requests: the user's card data, and whether the user has opened card payment.
 */
public interface ECardService {

    @POST("ecardapi/api/ecard/getECardData")
    Observable<BaseResponse3<HashMap<String, String>>> loadECardData(@Body ECardParam param);

    @GET("ecardapi/api/ecard/checkPayStatus")
    Observable<BaseResponse3<Boolean>> checkStatus(@Query("userId") String userId);
}
