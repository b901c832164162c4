package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.BaseLogic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import app.ui.common.ApiResponse;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the files of a list of URLs ("download_url") into one folder ("download_file_path"),
 * each under the last part of its URL. Fails at the first file that cannot be had.
 */
public class BatchDownloadLogic extends BaseLogic {

    public BatchDownloadLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        Bundle bundle = (Bundle) params;
        CommonResponse result = new CommonResponse();
        ArrayList<String> urls = bundle.getStringArrayList("download_url");
        File folder = new File(bundle.getString("download_file_path", ""));
        if (urls == null || (!folder.isDirectory() && !folder.mkdirs())) {
            result._responseCode = ApiResponse.SERVER_FAILED;
            return result;
        }
        for (String url : urls) {
            File target = new File(folder, url.substring(url.lastIndexOf('/') + 1));
            Request request = new Request.Builder().url(url).build();
            try (Response response = RetrofitManager.getInstance().getServiceFactory().callFactory().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    result._responseCode = response.code();
                    return result;
                }
                try (InputStream in = response.body().byteStream()) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException | IllegalArgumentException e) {
                result._responseCode = ApiResponse.SERVER_FAILED;
                result._response = e.getMessage();
                return result;
            }
        }
        result._success = true;
        result.statusOK();
        return result;
    }
}
