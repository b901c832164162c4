/*
 * OkHttp interceptor that adds a signature to outgoing requests. It gathers the parameter values,
 * sorts and concatenates them, passes the result to MPMD5Utils.getMD5, and writes the result back
 * as signature while dropping any apiSign parameter. GET and DELETE requests are signed through
 * the URL query, and POST requests through a form body or a JSON body; other methods and other
 * POST bodies go out unchanged. A non-empty filterSignature header bypasses all of this.
 */
package net.dravator.miniprogram.net;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.dravator.miniprogram.utils.MPMD5Utils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

class ParamsInterceptor implements Interceptor {

    public static final String HEADER_SIGN_FILTER = "filterSignature";

    public ParamsInterceptor() {}

    /**
     * Sorts the caller's list in place, so the order comes from the values' text and not from the
     * parameter names. The values are then joined without separators, so ["b","a","c"] hands "abc"
     * to getMD5.
     */
    public static String encryptParamsValues(List<String> values) {
        if (!values.isEmpty()) {
            Collections.sort(values);
        }

        StringBuffer sb = new StringBuffer();
        for (String value : values) {
            sb.append(value);
        }

        return MPMD5Utils.getMD5(sb.toString());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        boolean isFilterSign = !TextUtils.isEmpty(request.header(HEADER_SIGN_FILTER));

        // The bypass header is left on the request that is sent.
        if (isFilterSign) {
            return chain.proceed(request);
        }

        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

        String method = request.method();
        List<String> values = new ArrayList<>();

        if ("GET".equalsIgnoreCase(method) || "DELETE".equalsIgnoreCase(method)) {
            HttpUrl httpUrl = request.url();
            String queryParams = httpUrl.encodedQuery();
            // encodedQuery is null only when the URL has no query part; in that case the request
            // is sent unchanged.
            if (queryParams != null) {
                Set<String> names = httpUrl.queryParameterNames();
                // queryParameterNames is a set and queryParameter returns the first value, so for
                // "?a=1&a=2&b=3" the values are ["1","3"]. The value of apiSign is collected here,
                // before it is removed, so it is part of the hash.
                for (String name : names) {
                    values.add(httpUrl.queryParameter(name));
                }
                httpUrlBuilder.removeAllQueryParameters("apiSign");
                httpUrlBuilder.addEncodedQueryParameter("signature", encryptParamsValues(values));
                requestBuilder = requestBuilder.url(httpUrlBuilder.build());
            }
        } else if ("POST".equalsIgnoreCase(method)) {
            // A fresh form is built and every field except apiSign is copied in with its encoded
            // name and value, so the original encoding is kept.
            FormBody.Builder formBuilder = new FormBody.Builder();

            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                boolean hasSignature = false;
                for (int i = 0; i < formBody.size(); i++) {
                    // Decoded values feed the hash, including apiSign's value, because the filter
                    // below only controls what is copied into the new form.
                    values.add(formBody.value(i));
                    if (!"apiSign".equalsIgnoreCase(formBody.encodedName(i))) {
                        formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    }
                    // The signature check is case-sensitive on the decoded name, while apiSign is
                    // matched case-insensitively on the encoded name.
                    if (TextUtils.equals(formBody.name(i), "signature")) {
                        hasSignature = true;
                    }
                }
                // An existing signature field is kept, and no new one is added beside it.
                if (!hasSignature) {
                    formBuilder.addEncoded("signature", encryptParamsValues(values));
                }
                requestBuilder.post(formBuilder.build());
            } else {
                if (isPostJson(request.body())) {
                    String params = parseParams(Objects.requireNonNull(request.body()));
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator<String> it = jsonObject.keys();
                        boolean hasSignature = false;
                        while (it.hasNext()) {
                            String next = it.next();
                            // optString turns numbers, nested objects and arrays into their string
                            // form for the hash; the value of apiSign is collected before it is
                            // removed.
                            values.add(jsonObject.optString(next));
                            if (TextUtils.equals(next, "signature")) {
                                hasSignature = true;
                            }
                        }
                        jsonObject.remove("apiSign");
                        if (!hasSignature) {
                            jsonObject.put("signature", encryptParamsValues(values));
                        }

                        // The rebuilt JSON body keeps the original content type.
                        MediaType mediaType = Objects.requireNonNull(request.body()).contentType();
                        requestBuilder.post(RequestBody.create(jsonObject.toString(), mediaType));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else if (request.body() instanceof MultipartBody) {}
            }

        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Substring test on the whole type string, parameters included, so
     * "application/x-www-form-urlencoded; charset=utf-8" matches.
     */
    public boolean isForm(MediaType mediaType) {
        String text = mediaType.toString();
        return text.toLowerCase().contains("x-www-form-urlencoded");
    }

    public boolean isHtml(MediaType mediaType) {
        String text = mediaType.toString();
        return text.toLowerCase().contains("html");
    }

    private boolean isPostJson(RequestBody body) {
        if (body == null) {
            return false;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return false;
        }
        return isJson(mediaType);
    }

    public boolean isJavascript(MediaType mediaType) {
        String text = mediaType.toString();
        return text.toLowerCase().contains("x-javascript");
    }

    /**
     * Any type containing json matches, such as application/json or application/vnd.api+json.
     */
    public boolean isJson(MediaType mediaType) {
        String text = mediaType.toString();
        return text.toLowerCase().contains("json");
    }

    public boolean isParseable(MediaType mediaType) {
        // Handles null itself, while each individual helper calls toString on its argument
        // directly.
        if (mediaType == null) return false;
        return mediaType.toString().toLowerCase().contains("text")
                || isJson(mediaType) || isForm(mediaType)
                || isHtml(mediaType) || isXml(mediaType)
                || isJavascript(mediaType);
    }

    public boolean isXml(MediaType mediaType) {
        String text = mediaType.toString();
        return text.toLowerCase().contains("xml");
    }

    /**
     * Writes the body into an okio Buffer and decodes it with the content type's charset, falling
     * back to UTF-8. For a type that is not parseable, or on any read error, it returns a fixed
     * placeholder string instead of throwing.
     */
    public String parseParams(RequestBody body) throws UnsupportedEncodingException {
        if (isParseable(body.contentType())) {
            try {
                Buffer requestBuffer = new Buffer();
                body.writeTo(requestBuffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                return requestBuffer.readString(charset);
            } catch (Exception e) {
                e.printStackTrace();
                return "This params isn't parsed";
            }
        } else {
            return "This params isn't parsed";
        }
    }

}
