package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Calls to the stand-in server in its tests: the app's Retrofit interfaces, or plain HTTP. */
final class Http {

    private final OkHttpClient client = new OkHttpClient();
    private final String base;

    Http(String base) {
        this.base = base;
    }

    /** The app's API interface, sent to the server as the app's Retrofit client sends it. */
    <T> T api(Class<T> service) {
        return new Retrofit.Builder().baseUrl(base).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    /** A form POST of name/value pairs; the reply's JSON. */
    JsonObject post(String path, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return json(new Request.Builder().url(base + path).post(form.build()).build()).getAsJsonObject();
    }

    JsonElement get(String path) throws IOException {
        return json(new Request.Builder().url(base + path).build());
    }

    Response raw(String path) throws IOException {
        return client.newCall(new Request.Builder().url(base + path).build()).execute();
    }

    private JsonElement json(Request request) throws IOException {
        try (Response response = client.newCall(request).execute(); ResponseBody body = response.body()) {
            return JsonParser.parseString(body.string());
        }
    }
}
