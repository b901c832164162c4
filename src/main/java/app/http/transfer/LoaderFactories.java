/*
 * Hands out Loader instances and holds default request and response factories for the HTTP
 * transfer code. Each create method wraps the given OkHttpClient in a new anonymous subclass of
 * BaseLoaderFactory, fixing one request type and one response data type, such as CallRequest with
 * JSONObject. The two factory interfaces declare no methods, so one raw-typed default class fills
 * every request field and another fills every response field. The static fields and the create
 * methods do not refer to each other.
 */
package app.http.transfer;

import gm.BundleRequest;
import gm.CallRequest;
import gm.FileRequest;
import gm.Loader;
import gm.ModelRequest;
import gm.PlainRequest;
import gm.RecordRequest;
import gm.Request;
import gm.TextRequest;

import java.io.File;
import java.io.InputStream;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class contains Static Factory Methods for creating loaders
 */
public class LoaderFactories {

    /**
     * Declares no methods; T only names the response data type, such as InputStream or JSONArray,
     * so any class can implement it.
     */
    public interface ResponseFactory<T> {

    }

    /**
     * Also empty; T is bounded by Request, so only request types such as CallRequest can be named.
     */
    public interface RequestFactory<T extends Request> {

    }

    /**
     * Public, static and not final, so any code can swap a default at run time; each field gets
     * its own DefaultRequestFactory, assigned through the raw type as an unchecked conversion.
     */
    public static RequestFactory<CallRequest> primaryRequestFactory =
            new DefaultRequestFactory();

    public static RequestFactory<BundleRequest> secondaryRequestFactory =
            new DefaultRequestFactory();

    public static RequestFactory<PlainRequest> tertiaryRequestFactory =
            new DefaultRequestFactory();

    public static RequestFactory<ModelRequest> quaternaryRequestFactory =
            new DefaultRequestFactory();

    public static RequestFactory<TextRequest> quinaryRequestFactory =
            new DefaultRequestFactory();

    public static RequestFactory<RecordRequest> senaryRequestFactory =
            new DefaultRequestFactory();

    /**
     * Response defaults follow the same pattern, with a separate DefaultResponseFactory for each
     * data type.
     */
    public static ResponseFactory<InputStream> streamFactory =
            new DefaultResponseFactory();

    public static ResponseFactory<String> stringFactory =
            new DefaultResponseFactory();

    public static ResponseFactory<JSONObject> jsonObjectFactory =
            new DefaultResponseFactory();

    public static ResponseFactory<JSONArray> jsonArrayFactory =
            new DefaultResponseFactory();

    /**
     * The empty braces make a concrete anonymous subclass, which is needed because
     * BaseLoaderFactory is abstract; each call returns a new loader that shares the caller's
     * client.
     */
    public static Loader<FileRequest, File> createFileLoader(OkHttpClient client) {
        return new BaseLoaderFactory<FileRequest, File>(client) {};
    }

    /**
     * Bundle loaders are offered for JSONObject, JSONArray and String results.
     */
    public static Loader<BundleRequest, JSONObject> createBundleJsonLoader(OkHttpClient client) {
        return new BaseLoaderFactory<BundleRequest, JSONObject>(client) {};
    }

    public static Loader<BundleRequest, JSONArray> createBundleJsonArrayLoader(OkHttpClient client) {
        return new BaseLoaderFactory<BundleRequest, JSONArray>(client) {};
    }

    public static Loader<BundleRequest, String> createBundleStringLoader(OkHttpClient client) {
        return new BaseLoaderFactory<BundleRequest, String>(client) {};
    }

    /**
     * Call loaders add an InputStream form beside the JSON and string forms.
     */
    public static Loader<CallRequest, JSONObject> createCallJsonLoader(OkHttpClient client) {
        return new BaseLoaderFactory<CallRequest, JSONObject>(client) {};
    }

    public static Loader<CallRequest, JSONArray> createCallJsonArrayLoader(OkHttpClient client) {
        return new BaseLoaderFactory<CallRequest, JSONArray>(client) {};
    }

    public static Loader<CallRequest, InputStream> createCallStreamLoader(OkHttpClient client) {
        return new BaseLoaderFactory<CallRequest, InputStream>(client) {};
    }

    public static Loader<CallRequest, String> createCallStringLoader(OkHttpClient client) {
        return new BaseLoaderFactory<CallRequest, String>(client) {};
    }

    /**
     * Text requests get only a String loader.
     */
    public static Loader<TextRequest, String> createTextStringLoader(OkHttpClient client) {
        return new BaseLoaderFactory<TextRequest, String>(client) {};
    }

    public static Loader<ModelRequest, JSONObject> createModelJsonLoader(OkHttpClient client) {
        return new BaseLoaderFactory<ModelRequest, JSONObject>(client) {};
    }

    public static Loader<ModelRequest, JSONArray> createModelJsonArrayLoader(OkHttpClient client) {
        return new BaseLoaderFactory<ModelRequest, JSONArray>(client) {};
    }

    public static Loader<ModelRequest, String> createModelStringLoader(OkHttpClient client) {
        return new BaseLoaderFactory<ModelRequest, String>(client) {};
    }

    /**
     * Plain and record requests each get all four result forms.
     */
    public static Loader<PlainRequest, JSONObject> createPlainJsonLoader(OkHttpClient client) {
        return new BaseLoaderFactory<PlainRequest, JSONObject>(client) {};
    }

    public static Loader<PlainRequest, JSONArray> createPlainJsonArrayLoader(OkHttpClient client) {
        return new BaseLoaderFactory<PlainRequest, JSONArray>(client) {};
    }

    public static Loader<PlainRequest, InputStream> createPlainStreamLoader(OkHttpClient client) {
        return new BaseLoaderFactory<PlainRequest, InputStream>(client) {};
    }

    public static Loader<PlainRequest, String> createPlainStringLoader(OkHttpClient client) {
        return new BaseLoaderFactory<PlainRequest, String>(client) {};
    }

    public static Loader<RecordRequest, JSONObject> createRecordJsonLoader(OkHttpClient client) {
        return new BaseLoaderFactory<RecordRequest, JSONObject>(client) {};
    }

    public static Loader<RecordRequest, JSONArray> createRecordJsonArrayLoader(OkHttpClient client) {
        return new BaseLoaderFactory<RecordRequest, JSONArray>(client) {};
    }

    public static Loader<RecordRequest, InputStream> createRecordStreamLoader(OkHttpClient client) {
        return new BaseLoaderFactory<RecordRequest, InputStream>(client) {};
    }

    public static Loader<RecordRequest, String> createRecordStringLoader(OkHttpClient client) {
        return new BaseLoaderFactory<RecordRequest, String>(client) {};
    }

    /**
     * Base for every loader built here: it stores the client and implements none of Loader's
     * methods itself. Because each anonymous subclass names concrete type arguments, those
     * arguments stay readable by reflection through its generic superclass.
     */
    public static abstract class BaseLoaderFactory<RequestType extends Request, ResponseDataType>
            implements Loader<RequestType, ResponseDataType> {

        public final OkHttpClient client;

        /**
         * Stores the client exactly as passed, without a null check, so a null client is kept as
         * null.
         */
        public BaseLoaderFactory(final OkHttpClient client) {
            this.client = client;
        }
    }
}
