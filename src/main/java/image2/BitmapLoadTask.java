/*
 * Downloads one image over HTTP or HTTPS on a background thread, decodes it to a Bitmap and hands
 * it back on the main thread through a Callback. doInBackground reads the URL from its first
 * argument, logs each failure through AdLogger and returns null instead of throwing. onPostExecute
 * then calls onLoaded for a usable bitmap, or onError otherwise. The Context is held weakly, so
 * once it is released both the download and the delivery are skipped. The callback field is
 * cleared after delivery or cancellation so the task no longer holds the listener.
 */
package image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import reporting.AdLogger;

import com.dravator.basic.common.http.okhttp.OkClient;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
        void onError();
    }

    /**
     * Weak so a pending task does not keep a Context alive; both the background step and the
     * result step check it for null.
     */
    public final WeakReference<Context> contextRef;
    public Callback callback;

    public BitmapLoadTask(Context context, Callback callback) {
        contextRef = new WeakReference<Context>(context);
        this.callback = callback;
    }

    @Override
    public final Bitmap doInBackground(String... params) {
        // Only the first parameter is used; a null or empty URL gives a null result, which
        // onPostExecute reports through onError.
        String imageUrl = params[0];
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        // The Context is needed for logging; if it has already been collected, the download is
        // skipped and null is returned.
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
			
            // 配置TLS支持(如果是HTTPS连接)
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                // On API level 24 and below, the socket factory from OkClient.createSslConfig
                // replaces the default one; newer versions keep the platform default.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    httpsConnection.setSSLSocketFactory(OkClient.createSslConfig().socketFactory);
                }
            }
			
            connection.setDoInput(true);
            // Timeouts are in milliseconds: 5 s to connect and 10 s between reads.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, is logged and
            // gives null.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                AdLogger.trackEvent(context, 6, 2, 2,
                        "HTTP error code: " + responseCode + " for URL: " + imageUrl);
                return null;
            }

            inputStream = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, which leaves bitmap null
            // without any log entry.
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (java.net.MalformedURLException e) {
            AdLogger.trackEvent(context, 6, 2, 2,
                    "Invalid URL: " + imageUrl);
            e.printStackTrace();
        } catch (IOException e) {
            AdLogger.trackEvent(context, 6, 2, 2,
                    "IO error when downloading image from: " + imageUrl);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            AdLogger.trackEvent(context, 6, 2, 2,
                    "Out of memory when decoding image from: " + imageUrl);
            e.printStackTrace();
        } catch (Exception e) {
            AdLogger.trackEvent(context, 6, 2, 2,
                    "Unexpected error when downloading image from: " + imageUrl);
            e.printStackTrace();
        } finally {
            // Cleanup runs on every path, including the early return on a non-200 code; failures
            // to close or disconnect are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread; if the Context is gone, the listener is dropped without being
        // called.
        Context context = contextRef.get();
        if (context == null) {
            callback = null;
            return;
        }
        try {
            if (callback != null) {
                // A recycled bitmap is treated like a failed download.
                if (bitmap != null && !bitmap.isRecycled()) {
                    callback.onLoaded(bitmap);
                } else {
                    callback.onError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If onLoaded or onError throws, onError is tried once more, so a listener can receive
            // onError after onLoaded has started.
            try {
                if (callback != null) {
                    callback.onError();
                }
            } catch (Exception ignored) {
            }
        } finally {
            callback = null;
        }
    }

    @Override
    public final void onCancelled(Bitmap result) {
        super.onCancelled(result);
        // After cancellation onPostExecute is not called, so clearing the field here releases the
        // listener without notifying it.
        callback = null;
    }

}
