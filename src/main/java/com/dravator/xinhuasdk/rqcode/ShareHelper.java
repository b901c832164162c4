/*
 * Default share action for the image dialog, created when no other share callback is set. It opens
 * the Umeng share board for the given link, limited to WeChat, WeChat Moments, Weibo, QQ and
 * Qzone, and asks the library to check whether those apps are installed.
 */
package com.dravator.xinhuasdk.rqcode;

import android.app.Activity;

import com.umeng.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper implements DialogConfig.ShareCallback {
    public Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void share(String url) {
        ShareManager.Builder shareBuild = new ShareManager.Builder(activity);
        // The link goes in the last argument of shareData; the first three are left null.
        ShareManager shareManager = shareBuild.shareData(null, null, null, url)
                .withShareBoard(true)
                .withInstallCheck(true)
                .supportH5Action(true)
                .shareBoardMode(2)
                .shareMedias(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE})
                .rowCount(10)
                .maxColumn(1)
                .build();
        shareManager.performShare();
    }

}
