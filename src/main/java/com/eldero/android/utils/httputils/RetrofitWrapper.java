/*
 * Keeps one Retrofit instance, built once in the enum constructor with Constant.JSSDK_HTTP_URL as
 * its base and a scalars converter so services return raw String bodies. cerate turns a service
 * interface into its proxy.
 */
package com.eldero.android.utils.httputils;

import com.eldero.android.utils.Constant;

import retrofit2.Retrofit;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public enum RetrofitWrapper {

    intance;

    private Retrofit retrofit;

    RetrofitWrapper() {
        retrofit = new Retrofit.Builder().baseUrl(Constant.JSSDK_HTTP_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
    }

    public <T> T cerate(Class<T> service) {
        return retrofit.create(service);
    }

}
