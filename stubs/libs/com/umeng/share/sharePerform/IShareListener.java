// Stand-in for the Umeng SDK (com.umeng, not served here)'s share-board wrapper: how a share ended; each report is optional.
package com.umeng.share.sharePerform;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareListener {
    default void onStart(SHARE_MEDIA platform) {
    }

    default void onResult(SHARE_MEDIA platform) {
    }

    default void onError(SHARE_MEDIA platform, Throwable t) {
    }

    default void onCancel(SHARE_MEDIA platform) {
    }
}
