/*
 * A native ad listener that also receives the view to bind.
 */
package ads.app;

import android.view.View;

public interface NativeAdBinder extends NativeAdListener2 {

    void bindView(View view);
}
