package faceverify;

import android.content.Context;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;

/**
 * Sets up the face verification SDK at start: preInit before the privacy consent (keeps the
 * application context), init once the user has agreed (creates the SDK's facade that later
 * verifications use).
 */
public final class FaceVerifyHelper {

    private static Context appContext;
    private static ZIMFacade facade;

    private FaceVerifyHelper() {
    }

    public static void preInit(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (facade == null) {
            facade = ZIMFacadeBuilder.create(appContext != null ? appContext : context.getApplicationContext());
        }
    }
}
