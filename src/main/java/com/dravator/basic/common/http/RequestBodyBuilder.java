package com.dravator.basic.common.http;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart form body for an upload: the text fields, then the file parts (a File goes as the
 * file under its own name; any other value as text).
 */
public final class RequestBodyBuilder {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private RequestBodyBuilder() {
    }

    public static RequestBody build(Map<String, String> fields, Map<String, Object> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), field.getValue());
        }
        for (Map.Entry<String, Object> part : files.entrySet()) {
            Object value = part.getValue();
            if (value instanceof File) {
                File file = (File) value;
                builder.addFormDataPart(part.getKey(), file.getName(), RequestBody.create(file, OCTET_STREAM));
            } else if (value != null) {
                builder.addFormDataPart(part.getKey(), String.valueOf(value));
            }
        }
        return builder.build();
    }
}
