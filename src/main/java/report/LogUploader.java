package report;

import java.io.IOException;
import java.util.List;

import json.JsonUtils2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends ad log lines to the log server: POST {@link #serverUrl} with the lines as a JSON array. The
 * app sets the address at start from its server setting; empty means no upload (reported as failed,
 * so the lines stay stored).
 */
public final class LogUploader {
    public static volatile String serverUrl = "";
    private static final LogUploader INSTANCE = new LogUploader();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    private LogUploader() {
    }

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void uploadLogs(List<String> logs, UploadCallback callback) {
        if (serverUrl.isEmpty()) {
            callback.onResult(false);
            return;
        }
        Request request = new Request.Builder().url(serverUrl)
                .post(RequestBody.create(JsonUtils2.toJson(logs), JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                callback.onResult(ok);
            }
        });
    }
}
