/*
 * Converts a Retrofit response whose body is a JSON array into an AreaListBean. On success each
 * array element is turned back into a JSON string, mapped by JsonUtils2 into an AreaBean, and the
 * bean is marked OK. Otherwise the error body text and HTTP code are copied in and success is set
 * to false.
 */
package app.helper;

import com.dravator.basic.dao.model.response.subscribe.AreaBean;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils2;

public class AreaParser {

    public static AreaListBean parseAreas(retrofit2.Response<ResponseBody> response) {
        AreaListBean listResult = new AreaListBean();
        try {
            if (response.isSuccessful()) {
                String string = response.body().string();
                JSONArray jsonArray = new JSONArray(string);
                List<AreaBean> areaBeans = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    areaBeans.add(JsonUtils2.fromJson(jsonObject.toString(), AreaBean.class));
                }
                listResult.statusOK();
                listResult.setAreas(areaBeans);
            } else {
                listResult._response = response.errorBody().string();
                listResult._responseCode = response.code();
                listResult._success = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return listResult;
    }


}
