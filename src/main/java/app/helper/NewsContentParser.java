package app.helper;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopNewsBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import json.GsonHolder;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the news lists, details, comments and ads that come as raw JSON: from the site's static
 * JSON files or from APIs that answer with a body of their own. The input may be a Retrofit
 * Response, a ResponseBody, a JSON object or array, or the JSON text. Answers that cannot be read
 * give an empty result marked as failed; a JSON file without a "status" counts as a success.
 */
public class NewsContentParser {

    public static NewsContentResult parse(Object input) {
        return read(input, NewsContentResult.class, new NewsContentResult());
    }

    public static NewsContentResult parseNewsContent(Object input) {
        return parse(input);
    }

    public static NewsContentResult parseNewsContentResult(Object input) {
        return parse(input);
    }

    public static NewsContentResult parseContentResult(Object input) {
        return parse(input);
    }

    public static NewsContentResult parseRecommendNews(Object input) {
        return parse(input);
    }

    /** One news item; null when the JSON is not one. */
    public static NewsItemBean parseNewsItem(Object input) {
        JsonElement json = json(input);
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        try {
            return GsonHolder.getSingletonGson().fromJson(json, NewsItemBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The detail of a news item of the given content type, from the API or the item's JSON file. */
    public static NewsDetailResult parseNewsDetail(Object input, int contentType) {
        return read(input, NewsDetailResult.class, new NewsDetailResult());
    }

    public static NewsDetailResult parseNewsDetailJson(Object input, int contentType) {
        return parseNewsDetail(input, contentType);
    }

    public static PopNewsBean parsePopNews(Object input) {
        return read(input, PopNewsBean.class, new PopNewsBean());
    }

    public static LiveCommentListResult parseLiveCommentList(Object input) {
        return read(input, LiveCommentListResult.class, new LiveCommentListResult());
    }

    public static LiveReportListResult parseLiveReportList(Object input) {
        return read(input, LiveReportListResult.class, new LiveReportListResult());
    }

    public static ADDetailResponse parseAdDetail(Object input) {
        return read(input, ADDetailResponse.class, new ADDetailResponse());
    }

    public static ADListResponse parseAdList(Object input) {
        return read(input, ADListResponse.class, new ADListResponse());
    }

    public static SplashADResult parseSplashAdResult(Object input) {
        return read(input, SplashADResult.class, new SplashADResult());
    }

    private static <T> T read(Object input, Class<T> type, T empty) {
        JsonElement json = json(input);
        T result = null;
        if (json != null && json.isJsonObject()) {
            try {
                result = GsonHolder.getSingletonGson().fromJson(json, type);
            } catch (JsonParseException e) {
                result = null;
            }
        }
        if (result == null) {
            if (empty instanceof BaseResponse) {
                ((BaseResponse) empty).statusError();
            }
            return empty;
        }
        if (result instanceof BaseResponse) {
            // The answer was read: its status, if it has one, tells success from failure.
            ((BaseResponse) result)._success = true;
        }
        if (result instanceof BaseResponse && !((JsonObject) json).has("status")) {
            ((BaseResponse) result).statusOK();
        }
        return result;
    }

    private static JsonElement json(Object input) {
        try {
            if (input instanceof Response) {
                Response<?> response = (Response<?>) input;
                return json(response.isSuccessful() ? response.body() : null);
            }
            if (input instanceof ResponseBody) {
                return JsonParser.parseString(((ResponseBody) input).string());
            }
            if (input instanceof JsonElement) {
                return (JsonElement) input;
            }
            if (input == null) {
                return null;
            }
            // JSON text, or org.json's JSONObject and JSONArray, whose toString() is their JSON.
            return JsonParser.parseString(input.toString());
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
