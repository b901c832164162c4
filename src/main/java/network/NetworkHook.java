/*
 * Each method returns the object that carries on down the chain; interceptResponse also gets a
 * trace-context string.
 */
package network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在 OkHttp 链路上修改 Request / Response。
 */
public interface NetworkHook {

	Request interceptRequest(Interceptor.Chain chain, Request request);

	Response interceptResponse(String traceContext, Interceptor.Chain chain, Response response);
}
