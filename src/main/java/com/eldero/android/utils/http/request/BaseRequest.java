package com.eldero.android.utils.http.request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** A request to an address of the JS SDK's services; subclasses set the address and call create(). */
public class BaseRequest {

    protected String url;

    public BaseRequest() {
    }

    public BaseRequest(String url) {
        this.url = url;
    }

    /** A Retrofit service whose calls take the full address (@Url) and answer text. */
    protected <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
