/*
 * A final Handler bound to the looper passed in, which also keeps a reference to the main looper
 * whatever that argument is.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public final Looper mainLooper = Looper.getMainLooper();

    public MainHandler(Looper looper) {
        super(looper);
    }
}
