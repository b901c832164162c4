package face.verify2;

import android.content.Context;

import callback.TokenCallback;

/**
 * A device token client bound to one context.
 */
public abstract class TokenClient {
    protected final Context context;

    public TokenClient(Context context) {
        this.context = context;
    }

    public abstract void fetchApdidToken(TokenCallback callback);

    public abstract String getApdidToken();
}
