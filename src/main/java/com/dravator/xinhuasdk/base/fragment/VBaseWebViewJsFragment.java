/*
 * Adds a JavaScript bridge, JsBridge3, to the web view fragment, and the page's requests come back
 * through the WebJsListener callbacks. A video request places a LiveGSYVideoPlayer inside the web
 * view at the rectangle the page supplies and starts it, and completion or a play error removes it
 * again. Confirm requests show a ShareDialog and send the chosen value back to the page through
 * callJsConfirm. Image choosing opens PictureSelector with request code 188, share requests go
 * through ShareManager, and most other callbacks are empty hooks for subclasses.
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.share.ShareManager;
import com.umeng.share.sharePerform.IShareListener;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;

import java.util.List;

import app.bridge.json.JsonAlertInfo;
import app.bridge.json.JsonChooseImageInfo;
import app.bridge.json.JsonConfirmInfo;
import app.bridge.json.JsonConfirmParam;
import app.bridge.json.JsonRectInfo;
import app.bridge.json.JsonShareInfo;
import dialog.ShareDialog;
import app.imageloader.ImageLoaderHolder;
import jsbridge.JsBridge3;
import jsbridge.WebJsListener;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public abstract class VBaseWebViewJsFragment extends VBaseWebViewFragment implements WebJsListener {
    /**
     * Returns playTag, or the default tag when playTag is empty, so the comparisons with the
     * manager's current tag always have a value.
     */
    public String getVideoPlayTag() {
        return TextUtils.isEmpty(playTag) ? "defultWapPlayTag" : playTag;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Created after super.initWidget because webView is bound there; the bridge is exposed to
        // page scripts under JsBridge3.JS_INTERFACE_NAME.
        JsBridge3 jsBridge3 = new JsBridge3(this, attachedContext, webView);
        webView.addJavascriptInterface(jsBridge3, JsBridge3.JS_INTERFACE_NAME);
    }

    /**
     * Builds a cover view whose big start button starts playback, loads the cover image and
     * configures lazy setup, caching and locked landscape fullscreen. It tags the player with
     * getVideoPlayTag and starts it at once.
     */
    public void setupVideoPlayer(String coverUrl, String videoUrl) {
        liveVideoPlayer.getBackButton().setVisibility(View.GONE);

        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();

        View thumbImage = LayoutInflater.from(attachedContext).inflate(R.layout.video_player_cover_default_view, null);
        ImageView imageView = thumbImage.findViewById(R.id.iv_player_cover);
        ImageView startBtn = thumbImage.findViewById(R.id.iv_big_start);
        startBtn.setVisibility(View.VISIBLE);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveVideoPlayer.startPlayLogic();
            }
        });
        //设置封面图
        ImageLoaderHolder.newConfigBuilder(attachedContext)
                .setCrossFade(false)
                .setScaleType(1)
                .load(coverUrl)
                .into(imageView);
        builder.setIsTouchWiget(false).setThumbImageView(thumbImage).
                        setUrl(videoUrl)
                .setSetUpLazy(true)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(getVideoPlayTag())
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Leaves fullscreen first, releases all videos only when the manager's
                        // current tag is this fragment's, then detaches the player from the web
                        // view.
                        if (liveVideoPlayer.isIfCurrentIsFullscreen())
                            liveVideoPlayer.onBackFullscreen();
                        if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                            GSYVideoManager.releaseAllVideos();
                        }
                        if (liveVideoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(liveVideoPlayer);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        if (liveVideoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(liveVideoPlayer);
                        }
                    }
                }).build(liveVideoPlayer);
        liveVideoPlayer.startPlayLogic();
    }


    /**
     * Reuses one player, releasing any earlier playback. The page's rectangle is truncated to int
     * pixels, so x = 10.7 becomes 10. The rectangle's url is passed as the cover and its id as the
     * video source.
     */
    @Override
    public void onPlayVideo(JsonRectInfo jsonRectInfo) {
        if (liveVideoPlayer != null) {
            liveVideoPlayer.release();
        }
        if (liveVideoPlayer == null) {
            liveVideoPlayer = new LiveGSYVideoPlayer(attachedContext);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(layoutParams);
        params.y = (int) (jsonRectInfo.getY());
        params.x = (int) jsonRectInfo.getX();
        params.height = (int) jsonRectInfo.getHeight();
        params.width = (int) jsonRectInfo.getWidth();
        liveVideoPlayer.setLayoutParams(params);
        // The player is added only when it has no parent, since a view that already has a parent
        // cannot be added again.
        if (!(liveVideoPlayer.getParent() instanceof ViewGroup)) {
            webView.addView(liveVideoPlayer);
        }
        setupVideoPlayer(jsonRectInfo.getUrl(), jsonRectInfo.getId());
    }

    @Override
    public void onOpenLink(String link) {

    }

    @Override
    public void onSaveImageData(String imageData) {

    }

    @Override
    public void onShareType(String type) {
    }

    @Override
    public void onFeedback(String feedback) {
    }

    @Override
    public void onPreviewImages(int index, List<JsonPicInfo> picList) {

    }

    @Override
    public void getData(String taskId) {
    }

    @Override
    public void onAlert(JsonAlertInfo jsonAlertInfo) {

    }

    /**
     * Shows nothing when the activity is finishing; confirm and cancel each send their own value
     * back through callJsConfirm.
     */
    @Override
    public void onConfirm(JsonConfirmInfo jsonConfirmInfo) {
        ShareDialog shareDialog = new ShareDialog.DialogBuilder(getActivity())
                .setTitle(jsonConfirmInfo.getTitle())
                .setConfirmText(jsonConfirmInfo.getBtnSure())
                .setCancelText(jsonConfirmInfo.getBtnCancel())
                .setActionCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        callJsConfirm(jsonConfirmInfo.getSureValue());
                    }

                    @Override
                    public void onCancel() {
                        callJsConfirm(jsonConfirmInfo.getCancelValue());
                    }

                    @Override
                    public void onInput(String str) {
                    }
                }).build();
        if (!getActivity().isFinishing())
            shareDialog.show();
    }

    /**
     * Allows up to the page's count of images, adds a camera entry when sourceType contains
     * "camera" and compresses the results; they arrive through onActivityResult with request code
     * 188.
     */
    @Override
    public void onChooseImage(JsonChooseImageInfo jsonChooseImageInfo) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .previewImage(true)
                .maxSelectNum(jsonChooseImageInfo.getCount())
                .isCamera(jsonChooseImageInfo.getSourceType().contains("camera"))
                .enableCrop(false)
                .compress(true)
                .compressMode(2)
                .withAspectRatio(1, 1)
                .showCropFrame(false)
                .showCropGrid(false)
                .scaleEnabled(true)
                .forResult(188);
    }


    /**
     * Pauses the shared video manager only when the current tag belongs to this fragment's player.
     */
    @Override
    public void onTypeChanged(String typeId) {
        if (liveVideoPlayer != null) {
            if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void refreshComment() {
    }

    @Override
    public void onOpenUrl(String url) {

    }

    /**
     * Opens the share board with the page's title, description, link and image.
     */
    @Override
    public void onShare(JsonShareInfo jsonShareInfo) {

        new ShareManager.Builder(getActivity())
                .shareData(jsonShareInfo.getTitle(), jsonShareInfo.getDesc(), jsonShareInfo.getLink(), jsonShareInfo.getImgUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {
                }).build().performShare();
    }

    /**
     * Pauses the shared video manager only when the current tag belongs to this fragment's player.
     */
    @Override
    public void onPauseVideo() {
        if (liveVideoPlayer != null) {
            if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                GSYVideoManager.onPause();
            }
        }
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onCloseWindow() {

    }

    @Override
    public void onGoBack() {

    }

    @Override
    public void onToast(String message) {

    }

    @Override
    public void onSetTitle(String title) {

    }

    /**
     * An empty value sends nothing. Otherwise the value is wrapped as the status of a
     * JsonConfirmParam, serialised with Gson and passed to webJSBridge.confirm through a
     * javascript: URL.
     */
    public void callJsConfirm(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JsonConfirmParam jsonConfirmParam = new JsonConfirmParam();
        jsonConfirmParam.setStatus(value);
        Gson gson = new Gson();
        webView.loadUrl("javascript: webJSBridge.confirm(" + gson.toJson(jsonConfirmParam) + ")");
    }
}
