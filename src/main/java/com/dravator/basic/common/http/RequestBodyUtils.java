package com.dravator.basic.common.http;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart form bodies for uploads: text fields, and byte parts sent as files.
 */
public final class RequestBodyUtils {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private RequestBodyUtils() {
    }

    public static RequestBody buildMultipartBody(Map<String, String> fields) {
        return buildMultipartBodyWithFiles(fields, null);
    }

    /** Each byte part goes as a file named after its field. */
    public static RequestBody buildMultipartBodyWithFiles(Map<String, String> fields, Map<String, byte[]> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), field.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                builder.addFormDataPart(file.getKey(), file.getKey(), RequestBody.create(file.getValue(), OCTET_STREAM));
            }
        }
        return builder.build();
    }
}
