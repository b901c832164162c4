package glide;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

/** One Glide request, whatever it decodes to, with the options the image loader sets. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RequestBuilder2 {

    private RequestBuilder<Object> builder;

    RequestBuilder2(RequestBuilder<?> builder) {
        this.builder = (RequestBuilder<Object>) builder;
    }

    public RequestBuilder2 load(Object source) {
        builder = builder.load(source);
        return this;
    }

    public RequestBuilder2 placeholder(int resId) {
        builder = builder.placeholder(resId);
        return this;
    }

    public RequestBuilder2 error(int resId) {
        builder = builder.error(resId);
        return this;
    }

    public RequestBuilder2 fallback(int resId) {
        builder = builder.fallback(resId);
        return this;
    }

    public RequestBuilder2 fitCenter() {
        builder = builder.fitCenter();
        return this;
    }

    public RequestBuilder2 circleCrop() {
        builder = builder.circleCrop();
        return this;
    }

    public RequestBuilder2 centerInside() {
        builder = builder.centerInside();
        return this;
    }

    public RequestBuilder2 thumbnail(float sizeMultiplier) {
        builder = builder.thumbnail(sizeMultiplier);
        return this;
    }

    public RequestBuilder2 override(int width, int height) {
        builder = builder.override(width, height);
        return this;
    }

    public RequestBuilder2 diskCacheStrategy(DiskCacheStrategy strategy) {
        builder = builder.diskCacheStrategy(strategy);
        return this;
    }

    public RequestBuilder2 priority(Priority priority) {
        builder = builder.priority(priority);
        return this;
    }

    public RequestBuilder2 frame(long frameTimeMicros) {
        builder = builder.frame(frameTimeMicros);
        return this;
    }

    public RequestBuilder2 transforms(Transformation[] transformations) {
        builder = builder.transform(transformations);
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }

    public void into(Target target) {
        builder.into(target);
    }
}
