package glide;

import com.bumptech.glide.RequestManager;

/** Starts a request for a source as a drawable, a bitmap or a GIF. */
public class RequestManager2 {

    private final RequestManager requestManager;

    public RequestManager2(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public RequestBuilder2 load(Object source) {
        return new RequestBuilder2(requestManager.asDrawable()).load(source);
    }

    public RequestBuilder2 asGif() {
        return new RequestBuilder2(requestManager.asGif());
    }

    public RequestBuilder2 asBitmap() {
        return new RequestBuilder2(requestManager.asBitmap());
    }
}
