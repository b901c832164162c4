package rpc;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes RPC proxies for gateway interfaces: each call posts its arguments as a JSON array to the
 * gateway address, names the operation ("Interface.method") and the app and workspace in headers,
 * and parses the JSON reply into the method's return type. A call runs on the caller's thread.
 */
public final class RpcProxyFactory {

    private final Context context;
    private final String gatewayUrl;
    private final String appId;
    private final String workspaceId;
    private final boolean debug;

    public RpcProxyFactory(Context context, String gatewayUrl, String appId, String workspaceId, boolean debug) {
        this.context = context;
        this.gatewayUrl = gatewayUrl;
        this.appId = appId;
        this.workspaceId = workspaceId;
        this.debug = debug;
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    default:
                        return method.invoke(this, args);
                }
            }
            return call(service.getSimpleName() + "." + method.getName(), method, args);
        });
    }

    private Object call(String operationType, Method method, Object[] args) throws Exception {
        String body = JSON.toJSONString(args == null ? new Object[0] : args);
        if (debug) {
            Log.d("RpcProxyFactory", operationType + " " + body);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(gatewayUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Operation-Type", operationType);
            connection.setRequestProperty("AppId", appId);
            connection.setRequestProperty("WorkspaceId", workspaceId);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException(operationType + ": HTTP " + code);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
            }
            if (method.getReturnType() == void.class) {
                return null;
            }
            return JSON.parseObject(reply.toString("UTF-8"), method.getGenericReturnType());
        } finally {
            connection.disconnect();
        }
    }
}
