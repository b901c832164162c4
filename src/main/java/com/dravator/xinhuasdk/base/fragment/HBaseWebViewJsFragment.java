/*
 * Registers a JavaScript bridge on the base web view fragment and implements the page-facing
 * callbacks it invokes. onPlayVideo places a LiveGSYVideoPlayer over the web view at the rectangle
 * the page supplies, and playVideo then configures and starts it; the player is removed again when
 * playback completes or fails. Pause and type-change requests pause the shared GSYVideoManager
 * only when its current play tag matches this fragment's tag. Confirm dialogs send the chosen
 * value back to the page through sendConfirmToJs, share and image requests go to ShareManager and
 * PictureSelector, and the remaining listener callbacks are empty.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.umeng.share.ShareManager;
import com.umeng.share.sharePerform.IShareListener;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;

import java.util.List;

import dialog.ShareDialog;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import jsbridge.JsBridge3;
import jsbridge.WebJsListener;

import app.bridge.json.JsonAlertInfo;
import app.bridge.json.JsonChooseImageInfo;
import app.bridge.json.JsonConfirmInfo;
import app.bridge.json.JsonConfirmParam;
import app.bridge.json.JsonRectInfo;
import app.bridge.json.JsonShareInfo;

import app.imageloader.ImageLoaderHolder;

/**
 * 带js交互
 */
public abstract class HBaseWebViewJsFragment extends HBaseWebViewFragment implements WebJsListener {
    /**
     * mUrl is only loaded as the cover image, and mVbrUrl is the stream the player opens;
     * onPlayVideo passes the rect's url and id, so the page's id field must carry the playable
     * address.
     */
    public void playVideo(String mUrl, String mVbrUrl) {
        videoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The cover is inflated without a parent and handed to the builder as the thumbnail; its
        // own play button also starts playback.
        View cover = LayoutInflater.from(mContext).inflate(R.layout.video_player_cover_default_view, null);
        ImageView image = cover.findViewById(R.id.iv_player_cover);
        ImageView playButton = cover.findViewById(R.id.iv_big_start);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startPlayLogic();
            }
        });

        ImageLoaderHolder.newConfigBuilder(mContext)
                .setCrossFade(false)
                .setScaleType(1)
                .load(mUrl)
                .into(image);
        // The play tag set here is what onPauseVideo, onTypeChanged and onAutoComplete compare
        // with the manager's current tag to decide whether the playing video belongs to this
        // fragment.
        gsyVideoOption.setIsTouchWiget(false)
                .setThumbImageView(cover)
                .setUrl(mVbrUrl)
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(getVideoPlayTag())
                .setShowFullAnimation(false)//全屏动画
                .setNeedLockFull(true)//锁屏
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }
                        // releaseAllVideos acts on the global manager, so the tag check keeps it
                        // from stopping a video started under another tag.
                        if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                            com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                        }
                        if (videoPlayer.getParent() instanceof ViewGroup) {
                            // Detaching the player lets the next onPlayVideo call add it
                            // again.
                            webView.removeView(videoPlayer);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        if (videoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(videoPlayer);
                        }
                    }
                }).build(videoPlayer);
        // Playback starts right after build, without waiting for a tap on the cover's play button.
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onPlayVideo(JsonRectInfo jsonRectInfo) {
        // An existing player is released and then reused; a new player is only created when none
        // exists yet.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (videoPlayer == null) {
            videoPlayer = new LiveGSYVideoPlayer(mContext);
        }
        ViewGroup.LayoutParams flp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AbsoluteLayout params place the player at absolute x/y inside the web view, and the
        // rect's width and height replace the MATCH_PARENT/WRAP_CONTENT defaults. The int casts
        // drop any fraction, e.g. an x of 12.7 becomes 12.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(flp);
        layoutParams.y = (int) jsonRectInfo.getY();
        layoutParams.x = (int) jsonRectInfo.getX();
        layoutParams.height = (int) jsonRectInfo.getHeight();
        layoutParams.width = (int) jsonRectInfo.getWidth();
        videoPlayer.setLayoutParams(layoutParams);
        // The player is added only when it has no parent, so a repeated call while a video is
        // showing moves the same view instead of adding it twice.
        if (!(videoPlayer.getParent() instanceof ViewGroup)) {
            webView.addView(videoPlayer);
        }
        playVideo(jsonRectInfo.getUrl(), jsonRectInfo.getId());
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // super.initWidget runs first; page scripts reach this fragment's listener methods through
        // the name JsBridge3.JS_INTERFACE_NAME.
        webView.addJavascriptInterface(new JsBridge3(this, mContext, webView), JsBridge3.JS_INTERFACE_NAME);
    }

    @Override
    public void onPauseVideo() {
        // The tag check means this fragment never pauses a video owned by another tag.
        if (videoPlayer != null && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        }
    }

    @Override
    public void onTypeChanged(String id) {
        // The id is ignored; a type change applies the same tag-guarded pause as onPauseVideo.
        if (videoPlayer != null) {
            if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
            }
        }
    }

    /**
     * Falls back to "defultWapPlayTag" when playTag is null or empty, so every fragment without
     * its own tag shares one tag and can pause or release the others' playback.
     */
    public String getVideoPlayTag() {
        String mPlayTag = "defultWapPlayTag";
        if (!TextUtils.isEmpty(playTag)) {
            mPlayTag = playTag;
        }
        return mPlayTag;
    }

    public void sendConfirmToJs(String values) {
        // An empty or null value sends nothing to the page.
        if (TextUtils.isEmpty(values)) {
            return;
        }
        JsonConfirmParam jsonConfirmParam = new JsonConfirmParam();
        jsonConfirmParam.setStatus(values);
        // The value is wrapped in a JsonConfirmParam, serialized with Gson and passed as the
        // argument to the page's webJSBridge.confirm through a javascript: URL.
        String jsObject = new Gson().toJson(jsonConfirmParam);
        webView.loadUrl("javascript: webJSBridge.confirm(" + jsObject + ")");
    }

    @Override
    public void onSetTitle(String message) {

    }

    @Override
    public void onToast(String message) {

    }

    @Override
    public void onAlert(JsonAlertInfo jsonAlertInfo) {

    }

    @Override
    public void onOpenLink(String message) {

    }

    @Override
    public void onSaveImageData(String message) {

    }

    @Override
    public void onShareType(String message) {

    }

    @Override
    public void onPreviewImages(int count, List<JsonPicInfo> picInfos) {

    }

    @Override
    public void getData(String data) {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onFeedback(String message) {

    }

    @Override
    public void onOpenUrl(String message) {

    }

    @Override
    public void onGoBack() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void onCloseWindow() {

    }

    @Override
    public void onShare(JsonShareInfo jsonShareInfo) {
        // Title, description, link and image come straight from the page. The listener is an empty
        // IShareListener, so share results are not reported back to the page.
        ShareManager.Builder builder = new ShareManager.Builder(getActivity())
                .shareData(jsonShareInfo.getTitle(), jsonShareInfo.getDesc(), jsonShareInfo.getLink(),
                        jsonShareInfo.getImgUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {
                });

        builder.build()
                .performShare();
    }

    @Override
    public void onChooseImage(JsonChooseImageInfo jsonChooseImageInfo) {
        // The selection limit is the page's count, and the camera entry is enabled only when
        // sourceType contains "camera"; the picker result comes back under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .previewImage(true)
                .maxSelectNum(jsonChooseImageInfo.getCount())
                .isCamera(jsonChooseImageInfo.getSourceType().contains("camera"))
                .enableCrop(false)
                .compress(true)
                .compressMode(2)
                .withAspectRatio(1.0F, 1.0F)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(188);
    }

    @Override
    public void onConfirm(JsonConfirmInfo jsonConfirmInfo) {
        // Sure and Cancel send the page-supplied sureValue or cancelValue back through
        // sendConfirmToJs, while onInput does nothing.
        ShareDialog shareDialog = new ShareDialog.DialogBuilder(getActivity())
                .setTitle(jsonConfirmInfo.getTitle())
                .setSureText(jsonConfirmInfo.getBtnSure())
                .setCancelText(jsonConfirmInfo.getBtnCancel())
                .setActionCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        sendConfirmToJs(jsonConfirmInfo.getSureValue());
                    }

                    @Override
                    public void onCancel() {
                        sendConfirmToJs(jsonConfirmInfo.getCancelValue());
                    }

                    @Override
                    public void onInput(String content) {

                    }
                })
                .build();
        // The dialog is shown only while the hosting activity is not finishing.
        if (!getActivity().isFinishing()) {
            shareDialog.showDialog();
        }
    }


}
