/*
 * Bridges page script and native features for an X5 web view. initWidget registers a JsBridge3
 * with this fragment as its WebJsListener, so script calls land on the on… callbacks below. Video
 * requests lay a player over the web view at the rectangle the page gives, and a completed or
 * failed playback takes the overlay away again. Confirm dialogs return the chosen value by running
 * webJSBridge.confirm in the page. Video pausing and releasing only act when the global
 * GSYVideoManager's play tag equals getVideoPlayTag(), so the tag ties the shared player state to
 * this fragment.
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

import app.bridge.json.JsonAlertInfo;
import app.bridge.json.JsonChooseImageInfo;
import app.bridge.json.JsonConfirmInfo;
import app.bridge.json.JsonConfirmParam;
import app.bridge.json.JsonRectInfo;
import app.bridge.json.JsonShareInfo;

import app.imageloader.ImageLoaderHolder;

import dialog.ShareDialog;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import jsbridge.JsBridge3;
import jsbridge.WebJsListener;

/**
 * X5Web 实现webView 和JS 交互的类
 */

public abstract class HBaseX5WebViewJsFragment extends HBaseX5WebViewFragment implements WebJsListener {
    @Override
    public void initWidget(Bundle state) {
        // The parent setup runs first; the bridge is then attached under
        // JsBridge3.JS_INTERFACE_NAME with this fragment as its listener.
        super.initWidget(state);
        //添加JavaScript接口
        webView.addJavascriptInterface(new JsBridge3(this,mContext,webView), JsBridge3.JS_INTERFACE_NAME);
    }

    @Override
    public void onPlayVideo(JsonRectInfo jsonRectInfo) {
        // An existing player is released and then reused; a new LiveGSYVideoPlayer is created only
        // when there is none yet.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (videoPlayer == null) {
            videoPlayer = new LiveGSYVideoPlayer(mContext);
        }
        //按 JS 传入的位置和尺寸把播放器叠加到 webView 上
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(params);
        // The page's coordinates and size are cast to int, which truncates, so an x of 10.7 places
        // the player at 10.
        layoutParams.y= (int) jsonRectInfo.getY();
        layoutParams.x= (int) jsonRectInfo.getX();
        layoutParams.height= (int) jsonRectInfo.getHeight();
        layoutParams.width= (int) jsonRectInfo.getWidth();
        videoPlayer.setLayoutParams(layoutParams);
        // A view that already has a parent cannot be added again, so the player is only added to
        // webView when it is not yet attached.
        if(!(videoPlayer.getParent() instanceof ViewGroup)){
            webView.addView(videoPlayer);
        }
        playVideo(jsonRectInfo.getUrl(),jsonRectInfo.getId());
    }

    /**
     * 获取 PlayTag
     *
     * @return
     */
    public String getVideoPlayTag() {
        // TextUtils.isEmpty covers both null and "", so either falls back to the fixed default
        // tag.
        return TextUtils.isEmpty(playTag)?"defultX5WapPlayTag":playTag;
    }

    public void playVideo(String url,String vId){
        // Must run after onPlayVideo has set videoPlayer; calling this earlier dereferences a null
        // player.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        View thumbView = LayoutInflater.from(mContext).inflate(R.layout.video_player_cover_default_view,null);
        ImageView ivCover = (ImageView) thumbView.findViewById(R.id.iv_player_cover);
        ImageView ivBigStart= (ImageView) thumbView.findViewById(R.id.iv_big_start);
        ivBigStart.setVisibility(View.VISIBLE);
        ivBigStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startPlayLogic();
            }
        });
        // The first argument is loaded into the cover image, while the second is what the builder
        // below is given as the play URL.
        ImageLoaderHolder.newConfigBuilder(mContext).setCrossFade(false).setScaleType(1).
                load(url).into(ivCover);
        // Lazy setup with caching during playback. The play tag set here is what the pause and
        // release checks compare against.
        gsyVideoOption.setIsTouchWiget(false)
                .setThumbImageView(thumbView)
                .setUrl(vId)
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
                        // When playback ends, fullscreen is left first. The shared manager is
                        // released only if its current tag is this fragment's, so another screen's
                        // playback is kept. Then the overlay is removed from webView.
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }
                        if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                            com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                        }
                        if(videoPlayer.getParent() instanceof ViewGroup){
                            webView.removeView(videoPlayer);
                        }

                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // On error, only the overlay is removed; the player is not released here.
                        if(videoPlayer.getParent() instanceof ViewGroup){
                            webView.removeView(videoPlayer);
                        }
                    }
                }) .build(videoPlayer);
        videoPlayer.startPlayLogic();
    }

    /**
     * 向 JS 回传 Confirm 结果
     *
     * @param status
     */
    public void sendJsConfirm(String status) {
        // A null or empty status sends nothing back to the page.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        JsonConfirmParam jsonConfirmParam = new JsonConfirmParam();
        jsonConfirmParam.setStatus(status);
        // The status object is serialized with Gson and passed as the argument of the page's
        // webJSBridge.confirm through a javascript: URL.
        webView.loadUrl("javascript: webJSBridge.confirm(" + new Gson().toJson(jsonConfirmParam) + ")");
    }



    /**
     * Empty here, so these bridge callbacks do nothing unless a subclass overrides them.
     */
    @Override
    public void onShareType(String method) {

    }

    @Override
    public void onFeedback(String phone) {
    }

    @Override
    public void onSaveImageData(String method) {

    }

    @Override
    public void getData(String data) {

    }

    @Override
    public void onCloseWindow() {
    }

    @Override
    public void onConfirm(JsonConfirmInfo jsonConfirmInfo) {
        // Final copy so the anonymous callback below can read the confirm values.
        final JsonConfirmInfo confirmInfo = jsonConfirmInfo;
        ShareDialog shareDialog = new ShareDialog.DialogBuilder(getActivity())
                .setTitle(jsonConfirmInfo.getTitle())
                .setSureText(jsonConfirmInfo.getBtnSure())
                .setCancelText(jsonConfirmInfo.getBtnCancel())
                .setActionCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {//确认
                        // The page's own sure or cancel value is sent back; if that value is
                        // empty, sendJsConfirm drops it.
                        sendJsConfirm(confirmInfo.getSureValue());
                    }

                    @Override
                    public void onCancel() {//取消
                        sendJsConfirm(confirmInfo.getCancelValue());

                    }

                    @Override
                    public void onInput(String result) {

                    }
                }).build();
        // The dialog is not shown while the activity is finishing, since a window cannot be shown
        // for it then.
        if (!getActivity().isFinishing()) {
            shareDialog.showDialog();
        }

    }

    @Override
    public void onAlert(JsonAlertInfo alertInfo) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onToast(String message) {

    }

    @Override
    public void onChooseImage(JsonChooseImageInfo jsonChooseImageInfo) {
        //图片选择仅显示通用的图片选择样式和相机拍照样式
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .previewImage(true)
                .maxSelectNum(jsonChooseImageInfo.getCount())
                .isCamera(jsonChooseImageInfo.getSourceType().contains("camera"))
                .enableCrop(false)
                .compress(true)
                .compressMode(2)//设置压缩模式
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)
                .forResult(188);

    }

    @Override
    public void onPreviewImages(int index, List<JsonPicInfo> imgUrlList) {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onTypeChanged(String url) {
        // Pauses only when a player exists and the shared manager is playing under this fragment's
        // tag.
        if (videoPlayer != null && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        }
    }

    @Override
    public void onOpenLink(String imgUrl) {
    }

    @Override
    public void onOpenUrl(String pushurl) {

    }

    @Override
    public void onShare(JsonShareInfo jsonShareInfo) {
        // Shares the page's title, description, link and image through the share board. The
        // listener given is an empty implementation.
        new ShareManager.Builder(getActivity())
                .shareData(jsonShareInfo.getTitle(), jsonShareInfo.getDesc(), jsonShareInfo.getLink(), jsonShareInfo.getImgUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {})
                .build()
                .performShare();
    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void onSetTitle(String attrdata) {

    }

    @Override
    public void onPauseVideo() {
        // Same guard as onTypeChanged: other screens' playback under a different tag is left
        // running.
        if(videoPlayer != null && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())){
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        }
    }

    @Override
    public void onGoBack() {

    }
}
