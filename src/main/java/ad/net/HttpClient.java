package ad.net;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The Advista SDK's HTTP calls (init, tracking): a GET, or a JSON POST when the request has a
 * body, sent off the main thread, with its answer or its failure handed to the request's callbacks.
 */
public final class HttpClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpClient() {
    }

    public interface SuccessCallback {
        void onSuccess(String response);
    }

    public interface FailureCallback {
        void onFailure(int code, String message);
    }

    public static final class HttpRequest {
        public final String url;
        public String body;
        public int retries;
        public boolean useCache = true;
        public SuccessCallback onSuccess;
        public FailureCallback onFailure;

        public HttpRequest(String url) {
            this.url = url;
        }

        public void send() {
            EXECUTOR.execute(this::run);
        }

        private void run() {
            int code = -1;
            String message = "";
            for (int attempt = 0; attempt <= retries; attempt++) {
                Request.Builder builder = new Request.Builder().url(url);
                if (!useCache) {
                    builder.cacheControl(CacheControl.FORCE_NETWORK);
                }
                if (body != null) {
                    builder.post(RequestBody.create(body, JSON));
                }
                try (Response response = CLIENT.newCall(builder.build()).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        if (onSuccess != null) {
                            onSuccess.onSuccess(text);
                        }
                        return;
                    }
                    code = response.code();
                    message = response.message();
                } catch (IOException e) {
                    code = -1;
                    message = String.valueOf(e.getMessage());
                }
            }
            if (onFailure != null) {
                onFailure.onFailure(code, message);
            }
        }
    }
}
