package com.dravator.basic.common.http;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds a multipart form: the text fields, then each file under its field name.
 */
public class MultipartBuilder {

    public static MultipartBody build(Map<String, String> params, Map<String, ? extends List<String>> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (field.getValue() != null) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        for (Map.Entry<String, ? extends List<String>> field : files.entrySet()) {
            for (String path : field.getValue()) {
                File file = new File(path);
                body.addFormDataPart(field.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return body.build();
    }
}
