/*
 * Builds one configured OkHttpClient and registers loaders that pair each request type with the
 * result types it can produce. All of those loaders share that client. The constructor calls
 * configureClient, which derives a builder from the default client and sets timeouts, a cookie
 * jar, a TLS socket factory and the Stetho network interceptor. It then swaps the field for the
 * built client and calls onClientBuilt. Each loader factory receives whatever client the field
 * holds when registerLoaders runs.
 */
package com.dravator.basic.common.http.okhttp;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.dravator.basic.common.http.okhttp.cookie.CookiesManager;

import app.http.transfer.LoaderFactories;

import gm.BundleRequest;
import gm.CallRequest;
import gm.FileRequest;
import gm.ModelRequest;
import gm.PlainRequest;
import gm.RecordRequest;
import gm.TextRequest;
import network.LoaderRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class OkClient extends LoaderRegistry {


    /**
     * Starts as a default client. configureClient reads its builder and replaces this field with
     * the configured instance, so code that captured the old reference keeps the old settings.
     */
    public OkHttpClient client = new OkHttpClient();

    public OkClient(Context context) {
        super();
        configureClient(context);
    }

    @Override
    public void registerLoaders() {
        // Each line maps a request class and a result class to a loader built around the current
        // client. Stream, String, JSONObject and JSONArray results are registered per request type
        // where supported.
        register(CallRequest.class, InputStream.class, LoaderFactories.createCallStreamLoader(client));
        register(CallRequest.class, String.class, LoaderFactories.createCallStringLoader(client));
        register(CallRequest.class, JSONObject.class, LoaderFactories.createCallJsonLoader(client));
        register(CallRequest.class, JSONArray.class, LoaderFactories.createCallJsonArrayLoader(client));

        register(BundleRequest.class, String.class, LoaderFactories.createBundleStringLoader(client));
        register(BundleRequest.class, JSONObject.class, LoaderFactories.createBundleJsonLoader(client));
        register(BundleRequest.class, JSONArray.class, LoaderFactories.createBundleJsonArrayLoader(client));

        register(PlainRequest.class, InputStream.class, LoaderFactories.createPlainStreamLoader(client));
        register(PlainRequest.class, String.class, LoaderFactories.createPlainStringLoader(client));
        register(PlainRequest.class, JSONObject.class, LoaderFactories.createPlainJsonLoader(client));
        register(PlainRequest.class, JSONArray.class, LoaderFactories.createPlainJsonArrayLoader(client));

        register(ModelRequest.class, String.class, LoaderFactories.createModelStringLoader(client));
        register(ModelRequest.class, JSONObject.class, LoaderFactories.createModelJsonLoader(client));
        register(ModelRequest.class, JSONArray.class, LoaderFactories.createModelJsonArrayLoader(client));

        register(RecordRequest.class, InputStream.class, LoaderFactories.createRecordStreamLoader(client));
        register(RecordRequest.class, String.class, LoaderFactories.createRecordStringLoader(client));
        register(RecordRequest.class, JSONObject.class, LoaderFactories.createRecordJsonLoader(client));
        register(RecordRequest.class, JSONArray.class, LoaderFactories.createRecordJsonArrayLoader(client));

        register(TextRequest.class, String.class, LoaderFactories.createTextStringLoader(client));

        // FileRequest is the only request type mapped to a File result.
        register(FileRequest.class, java.io.File.class, LoaderFactories.createFileLoader(client));
    }

    /**
     * Produces a socket factory and its matching trust manager from the platform default trust
     * store. Any of the three checked exceptions is rethrown as AssertionError, so a failure never
     * returns a half-filled config.
     */
    public static SslConfig createSslConfig() {
        SslConfig res = new SslConfig();

        try {
            // Platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The null KeyStore selects the system default trust store. The cast picks the
            // init(KeyStore) overload.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered. A null SecureRandom lets the
            // context use its default.
            sc.init(null, trustManagers, null);
            res.socketFactory = new TlsSocketFactory(sc.getSocketFactory());
            // The first trust manager is cast to X509TrustManager because OkHttp's
            // sslSocketFactory call needs the trust manager that matches the factory.
            res.trustManager = (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
            throw new AssertionError(e);
        }

        return res;
    }

    /**
     * Limits are 5 seconds to connect, 15 seconds per write and 30 seconds per read. Cookies go
     * through a CookiesManager tied to the given context.
     */
    public void configureClient(Context context) {
        OkHttpClient.Builder newBuilder = client.newBuilder();

        newBuilder.connectTimeout(5, TimeUnit.SECONDS);
        newBuilder.writeTimeout(15, TimeUnit.SECONDS);
        newBuilder.readTimeout(30, TimeUnit.SECONDS);

        newBuilder.cookieJar(new CookiesManager(context));

        SslConfig config = createSslConfig();
        newBuilder.sslSocketFactory(config.socketFactory, config.trustManager);
        // As a network interceptor, Stetho sees each request as it goes over the wire, including
        // redirects and retries.
        newBuilder.addNetworkInterceptor(new StethoInterceptor());
        client = newBuilder.build();

        // Called only after the field holds the new client, so the superclass sees the configured
        // instance.
        super.onClientBuilt();
    }


    /**
     * Pairs the socket factory with its trust manager so both can be passed together to the OkHttp
     * builder.
     */
    public static class SslConfig {

        public SSLSocketFactory socketFactory;

        public X509TrustManager trustManager;

    }

    /**
     * Enables TLSv1.1 and TLSv1.2 on every socket created by the wrapped factory.
     */
    public static class TlsSocketFactory extends SSLSocketFactory {

        /**
         * Passed to setEnabledProtocols, which replaces a socket's enabled list, so only these two
         * protocols stay enabled.
         */
        public static final String[] TLS_PROTOCOLS = new String[]{"TLSv1.1", "TLSv1.2"};

        /**
         * Every socket is created by this factory; this class only adjusts the result.
         */
        public final SSLSocketFactory delegate;

        public TlsSocketFactory(SSLSocketFactory base) {
            delegate = base;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * Every createSocket overload forwards its arguments unchanged and routes the returned
         * socket through enableTls.
         */
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(delegate.createSocket(host, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(delegate.createSocket(address, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls(delegate.createSocket(s, host, port, autoClose));
        }

        /**
         * A socket that is not an SSLSocket is returned untouched.
         */
        public final Socket enableTls(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            }
            return socket;
        }
    }

}
