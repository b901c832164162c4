/*
 * Turns an image into decoded QR text off the main thread and reports the result through
 * ImageCallback on the main thread. encodeImageSource loads the image from a base64 data URI or by
 * HTTP download and decodes it. On an error it falls back to encodeViewImage, which captures a
 * horizontal strip of a view around the touch point and decodes that. Decoding goes through the
 * static encoder when one is set, otherwise through ImageDecoder, so setting the encoder affects
 * every later call. Two helpers tell whether a platform or X5 WebView's hit test landed on an
 * image.
 */
package com.dravator.xinhuasdk.rqcode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import scanner.ImageDecoder;

public class CodeImageUtils {
    /**
     * Shared by all calls; while it is null, ImageDecoder does the decoding.
     */
    public static BitmapEncoder encoder;

    public static void setEncoder(BitmapEncoder encoder1) {
        encoder = encoder1;
    }

    /**
     * The view is drawn synchronously on the calling thread, and only the decode runs on the io
     * scheduler. The captured strip is recycled in doFinally once the stream ends, whether it
     * succeeded or failed.
     */
    @SuppressLint("CheckResult")
    public static void encodeViewImage(View view, float eventX, float eventY, ImageCallback callback) {
        if (view == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        Bitmap viewBitmap = captureView(view, eventX, eventY); //执行了bitmap截取
        if (viewBitmap == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        Observable.just(viewBitmap).map(bitmap -> {
            return encodeBitmap(viewBitmap, bitmap);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    viewBitmap.recycle();
                })
                .subscribe(text -> {
                    if (callback != null) {
                        // A null decode result counts as a failure.
                        if (text != null) {
                            callback.onSuccess(text);
                        } else {
                            callback.onFailed();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onFailed();
                    }
                });
    }

    /**
     * An empty source returns without calling the callback at all. A source starting with
     * data:image is read as a data URI and anything else is downloaded as a URL, both on the io
     * scheduler.
     */
    @SuppressLint("CheckResult")
    public static void encodeImageSource(String source, View view, float eventX, float eventY,
                                         ImageCallback callback) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (source.startsWith("data:image")) {
            Observable.just(source).map(base64 -> {
                Bitmap bitmap = decodeDataUri(base64);
                if (bitmap == null) {
                    // A source that yields no bitmap maps to an empty string, because RxJava 2 map
                    // rejects null with a NullPointerException.
                    return "";
                }
                if (encoder != null) {
                    return encoder.encode(bitmap);
                } else {
                    return ImageDecoder.decode(bitmap);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(text -> {
                        if (callback != null) {
                            if (text != null) {
                                callback.onSuccess(text);
                            } else {
                                // Errors, including a decoder that returns null inside map, fall
                                // back to decoding a capture of the view at the touch point; with
                                // a null callback nothing further happens.
                                encodeViewImage(view, eventX, eventY, callback);
                            }
                        }
                    }, throwable -> {
                        if (callback != null) {
                            encodeViewImage(view, eventX, eventY, callback);
                        }
                    });
        } else {
            Observable.just(source).map(link -> {
                // Same flow as the data URI branch, with the bitmap fetched over HTTP instead.
                Bitmap bitmap = downloadImage(link);
                if (bitmap == null) {
                    return "";
                }
                if (encoder != null) {
                    return encoder.encode(bitmap);
                } else {
                    return ImageDecoder.decode(bitmap);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(text -> {
                        if (callback != null) {
                            if (text != null) {
                                callback.onSuccess(text);
                            } else {
                                encodeViewImage(view, eventX, eventY, callback);
                            }
                        }
                    }, throwable -> {
                        if (callback != null) {
                            encodeViewImage(view, eventX, eventY, callback);
                        }
                    });
        }

    }

    /**
     * Draws the whole view onto a white ARGB_8888 bitmap, then keeps a full-width strip of up to
     * 400 pixels starting 200 pixels above eventY; eventX is not read.
     */
    public static Bitmap captureView(View view, float eventX, float eventY) {
        if (view == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // Example for a 1000-pixel-tall view: eventY 900 gives y 700, and 700 + 400 exceeds 1000,
        // so height becomes 300 (rows 700 to 999); eventY 100 gives y 0 and height 400.
        int y = (int) eventY;
        y -= 200;
        int height = bitmap.getHeight();
        if (y < 0) {
            y = 0;
        }
        if (y + 400 > height) {
            height = (height - y);
        } else {
            height = 400;
        }

        Bitmap clipBitmap = Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), height);
        // The full capture is freed here, so only the clipped strip stays in memory.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return clipBitmap;
    }

    public interface ImageCallback {
        void onSuccess(String text);

        void onFailed();
    }

    /**
     * True when the hit test reports an image, or an image inside a link.
     */
    public static boolean isImageHitResult(WebView webView) {
        if (webView == null) {
            return false;
        }
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        } else {
            return result.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                    || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        }
    }

    /**
     * Same check for the X5 WebView, comparing the hit type against three fixed codes.
     */
    public static boolean isImageHitTestX5(com.tencent.smtt.sdk.WebView webView) {
        if (webView == null) {
            return false;
        }
        com.tencent.smtt.sdk.WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        } else {
            return result.getType() == 5
                    || result.getType() == 6
                    || result.getType() == 8;
        }
    }


    /**
     * Takes the text between the first and any second comma as base64. With no comma the index
     * throws inside the try, and both that and undecodable data yield null.
     */
    public static Bitmap decodeDataUri(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }

        try {
            String base64 = base64Data.split(",")[1];
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs a blocking GET and returns null on any exception or a response other than 200; only the
     * connect timeout of 5 seconds is set.
     */
    public static Bitmap downloadImage(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(link);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                is = conn.getInputStream();
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                is.close();
                bos.close();
                byte[] data = bos.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions, which choose between downsampling and
                // enlarging.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // Images over 200 pixels on either side are decoded with a sample size aimed at
                // 512 by 512 pixels. For example, 2000 by 1500 gives sample size 2, so the image
                // decodes at 1000 by 750.
                if (options.outHeight > 200 || options.outWidth > 200) { //开始做等比例的压缩
                    int sampleSize = calculateSampleSize(options, 512, 512);
                    if (sampleSize <= 0) {
                        sampleSize = 2;
                    }
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } else {
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    Matrix matrix = new Matrix();
                    // Example: a 100 by 80 image is decoded at full size, then scaled to 150 by
                    // 120 with filtering, and the unscaled copy is recycled.
                    matrix.postScale(1.5f, 1.5f);//先将小图放大1.5倍
                    Bitmap newBMP = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = newBMP;
                }
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;

    }

    /**
     * Makes the same choice between the encoder and ImageDecoder as encodeImageSource, applied to
     * viewBitmap.
     */
    private static String encodeBitmap(Bitmap viewBitmap, Bitmap bitmap1) throws Exception {
        if (encoder != null) {
            return encoder.encode(viewBitmap);
        } else {
            //执行二维码的解码
            return ImageDecoder.decode(viewBitmap);
        }
    }

    /**
     * Compares outHeight against reqHeight and outWidth against reqWidth, then doubles the sample
     * size while both halved sides, divided by it, stay above the targets. For 2000 by 1500
     * against 512: the halves are 1000 and 750, size 1 passes, and size 2 fails because 500 is not
     * above 512, so it returns 2. The result is always a power of two, at least 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outHeight;
        final int height = options.outWidth;
        int inSampleSize = 1;
        if (width > reqHeight || height > reqWidth) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            while ((halfWidth / inSampleSize) > reqHeight
                    && (halfHeight / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Replacement decoder, installed globally with setEncoder.
     */
    public interface BitmapEncoder {
        String encode(Bitmap bitmap);
    }
}
