/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {
    void onRenderSuccess(View view);

    void onRenderFail(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
