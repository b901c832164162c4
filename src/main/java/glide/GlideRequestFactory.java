package glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Entry to the request wrappers: the Glide request manager of a context. */
public final class GlideRequestFactory {

    private GlideRequestFactory() {
    }

    public static RequestManager2 with(Context context) {
        return new RequestManager2(Glide.with(context));
    }
}
