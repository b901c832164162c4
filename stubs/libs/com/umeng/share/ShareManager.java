// Stand-in for the Umeng SDK (com.umeng, not served here)'s share-board wrapper: shares a title, text, link and image to the
// chosen platforms through ShareAction, which here reports the share as cancelled.
package com.umeng.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.share.sharePerform.IShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

    private final Builder builder;

    private ShareManager(Builder builder) {
        this.builder = builder;
    }

    /** Shares to the first platform offered (the board would let the user choose). */
    public void performShare() {
        SHARE_MEDIA platform = builder.shareMedias.length > 0 ? builder.shareMedias[0] : SHARE_MEDIA.MORE;
        ShareAction action = new ShareAction(builder.activity).setPlatform(platform);
        if (!TextUtils.isEmpty(builder.url)) {
            UMWeb web = new UMWeb(builder.url);
            web.setTitle(builder.title);
            web.setDescription(builder.text);
            if (!TextUtils.isEmpty(builder.imageUrl)) {
                web.setThumb(new UMImage(builder.activity, builder.imageUrl));
            }
            action.withMedia(web);
        } else if (!TextUtils.isEmpty(builder.text)) {
            action.withText(builder.text);
        }
        final IShareListener listener = builder.shareListener;
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                if (listener != null) {
                    listener.onStart(media);
                }
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                if (listener != null) {
                    listener.onResult(media);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                if (listener != null) {
                    listener.onError(media, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                if (listener != null) {
                    listener.onCancel(media);
                }
            }
        }).share();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private boolean withShareBoard;
        private boolean installCheck;
        private boolean supportH5Action;
        private int shareBoardMode;
        private int rowCount;
        private int maxColumn;
        private SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        private IShareListener shareListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder shareData(String title, String text, String url, String imageUrl) {
            this.title = title;
            this.text = text;
            this.url = url;
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder withShareBoard(boolean withShareBoard) {
            this.withShareBoard = withShareBoard;
            return this;
        }

        public Builder withInstallCheck(boolean installCheck) {
            this.installCheck = installCheck;
            return this;
        }

        public Builder supportH5Action(boolean supportH5Action) {
            this.supportH5Action = supportH5Action;
            return this;
        }

        public Builder shareBoardMode(int mode) {
            shareBoardMode = mode;
            return this;
        }

        public Builder rowCount(int rowCount) {
            this.rowCount = rowCount;
            return this;
        }

        public Builder maxColumn(int maxColumn) {
            this.maxColumn = maxColumn;
            return this;
        }

        public Builder shareMedias(SHARE_MEDIA[] medias) {
            shareMedias = medias;
            return this;
        }

        public Builder shareListener(IShareListener listener) {
            shareListener = listener;
            return this;
        }

        public ShareManager build() {
            return new ShareManager(this);
        }
    }
}
