package com.dravator.basic.common.http;

import android.text.TextUtils;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client. Its base URL is the site's baseUrl (AppTheme, from the site
 * settings); a request whose method carries a "BaseUrlName" header is sent to the URL in that
 * header instead (see BaseUrlInterceptor).
 */
public class RetrofitManager {

    public static final String BASE_URL_HEADER = "BaseUrlName";

    private static volatile RetrofitManager instance;

    public Retrofit retrofit;
    private String builtFor;
    private final List<Interceptor> interceptors = new ArrayList<>();

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    protected RetrofitManager() {
        build();
    }

    /**
     * The base URL this client sends relative paths to.
     */
    protected String baseUrl() {
        return AppThemeInstance.getInstance().getAppTheme().getBaseUrl();
    }

    private synchronized void build() {
        String base = baseUrl();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BaseUrlInterceptor());
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(base.endsWith("/") ? base : base + "/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        builtFor = base;
    }

    /**
     * The Retrofit instance for the current base URL, built again when the site's baseUrl has
     * changed since.
     */
    public synchronized Retrofit getServiceFactory() {
        if (!TextUtils.equals(builtFor, baseUrl())) {
            build();
        }
        return retrofit;
    }

    public Retrofit getRetrofit() {
        return getServiceFactory();
    }

    public Retrofit getApiClient() {
        return getServiceFactory();
    }

    public <T> T create(Class<T> service) {
        return getServiceFactory().create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        build();
    }

    /**
     * Rewrites a request that carries a BaseUrlName header: the header's URL takes the place of
     * the base URL, the rest of the request's path is resolved against it, and the request's
     * query parameters are kept. The header itself is not sent.
     */
    public class BaseUrlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String header = request.header(BASE_URL_HEADER);
            if (header == null) {
                return chain.proceed(request);
            }
            HttpUrl target = HttpUrl.parse(header);
            if (target == null) {
                return chain.proceed(request.newBuilder().removeHeader(BASE_URL_HEADER).build());
            }
            HttpUrl original = request.url();
            String path = original.encodedPath();
            String basePath = retrofit != null ? retrofit.baseUrl().encodedPath() : "/";
            String relative = path.startsWith(basePath) ? path.substring(basePath.length()) : path.substring(1);
            if (!relative.isEmpty()) {
                if (!target.encodedPath().endsWith("/")) {
                    target = target.newBuilder().addPathSegment("").build();
                }
                target = target.resolve(relative);
            }
            HttpUrl.Builder url = target.newBuilder();
            for (int i = 0; i < original.querySize(); i++) {
                url.addQueryParameter(original.queryParameterName(i), original.queryParameterValue(i));
            }
            return chain.proceed(request.newBuilder().removeHeader(BASE_URL_HEADER).url(url.build()).build());
        }
    }

    public interface ProgressListener {
        void onProgress(long currentSize, long totalSize, boolean done);
    }

    public interface DownloadProgressListener {
        void onProgress(long currentSize, long totalSize, boolean done);
    }
}
