package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor that the XuanCheng site adds to the app's client (CoreApplication); its requests
 * go on as the app builds them.
 */
public class NewsNavigator implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
