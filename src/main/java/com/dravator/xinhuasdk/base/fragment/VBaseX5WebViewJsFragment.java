/*
 * Connects the page in the inherited web view to native features: a JsBridge3 object registered in
 * initWidget forwards the page's script calls to the WebJsListener callbacks here. Sharing, image
 * picking, confirm dialogs and inline video are handled, and the other callbacks do nothing unless
 * a subclass overrides them. Confirm answers go back to the page by running a webJSBridge.confirm
 * call in the same web view. Video uses the inherited videoPlayer field: onPlayVideo creates or
 * reuses it, places it over the page and calls startVideoPlay, while onPauseVideo and
 * onTypeChanged pause only when the shared GSYVideoManager holds this fragment's play tag.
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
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

public abstract class VBaseX5WebViewJsFragment extends VBaseX5WebViewFragment implements WebJsListener {
    /**
     * Tag under which this fragment's playback is registered with the shared GSYVideoManager; a
     * null or empty playTag falls back to a fixed default, so the tag comparisons below always
     * have a non-empty value to match.
     */
    public String getVideoPlayTag() {
        return TextUtils.isEmpty(playTag) ? "defultX5WapPlayTag" : playTag;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Base setup runs first, then the bridge is exposed to the page under
        // JsBridge3.JS_INTERFACE_NAME with this fragment as its listener, so the page's script
        // calls land in the callbacks below.
        super.initWidget(savedInstanceState);
        webView.addJavascriptInterface(new JsBridge3(this, attachedContext, webView), JsBridge3.JS_INTERFACE_NAME);
    }

    /**
     * Like the other empty callbacks below, the page's request is ignored unless a subclass
     * overrides it.
     */
    @Override
    public void onToast(String content) {

    }

    @Override
    public void onShareType(String content) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onShare(JsonShareInfo shareInfo) {
        // All share fields come straight from the page's JSON and the built-in share board is
        // shown; the listener implements nothing, so the page is never told the outcome.
        ShareManager shareManager = new ShareManager.Builder(getActivity())
                .shareData(shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getLink(), shareInfo.getImgUrl())
                .withShareBoard(true)
                .withInstallCheck(false)
                .supportH5Action(false)
                .shareBoardMode(1)
                .rowCount(4)
                .maxColumn(2)
                .shareListener(new IShareListener() {
                })
                .build();
        shareManager.performShare();
    }

    @Override
    public void getData(String content) {

    }

    @Override
    public void onChooseImage(JsonChooseImageInfo chooseInfo) {
        // Opens the gallery for images only, capped at the page's count, and offers the camera
        // only when sourceType contains "camera", so sourceType must not be null. Cropping is
        // disabled and compression enabled. The chosen images come back through the fragment's
        // activity result under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(2)
                .previewImage(true)
                .maxSelectNum(chooseInfo.getCount())
                .isCamera(chooseInfo.getSourceType().contains("camera"))
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(2)
                .withAspectRatio(1.0F, 1.0F)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .forResult(188);
    }

    @Override
    public void refreshComment() {

    }

    @Override
    public void onConfirm(final JsonConfirmInfo confirmInfo) {
        // Sure and cancel send the page-supplied sureValue or cancelValue back through
        // confirmJsResult; the input callback is ignored.
        ShareDialog shareDialog = new ShareDialog.DialogBuilder(getActivity())
                .setTitle(confirmInfo.getTitle())
                .setSureText(confirmInfo.getBtnSure())
                .setCancelText(confirmInfo.getBtnCancel())
                .setActionCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        confirmJsResult(confirmInfo.getSureValue());
                    }

                    @Override
                    public void onCancel() {
                        confirmJsResult(confirmInfo.getCancelValue());
                    }

                    @Override
                    public void onInput(String whichView) {

                    }
                })
                .build();

        // Showing a dialog on a finishing activity fails with a window token error, so in that
        // case the dialog is skipped and the page gets no answer. getActivity() must be non-null
        // here.
        if (!getActivity().isFinishing()) {
            shareDialog.show();
        }
    }


    public void confirmJsResult(String result) {
        // A null or empty answer sends nothing to the page.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JsonConfirmParam confirmParam = new JsonConfirmParam();
        confirmParam.setStatus(result);
        // The param is serialized with Gson and passed as an object literal to the page's
        // webJSBridge.confirm; for a result of "ok" the page receives an object whose status is
        // "ok".
        webView.loadUrl("javascript: webJSBridge.confirm(" + new Gson().toJson(confirmParam) + ")");
    }

    @Override
    public void onPauseVideo() {
        // The manager is shared across screens, so the tag check keeps this fragment from acting
        // on another screen's playback. videoPlayer stays null until the page first calls
        // onPlayVideo.
        if (videoPlayer != null && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            GSYVideoManager.onPause();
        }
    }

    public void startVideoPlay(String url, String id) {
        // Requires videoPlayer to be set, as onPlayVideo does before calling here. Here url is
        // only the cover image; the stream address is id.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        /***************视频预览图设置**************/
        LayoutInflater layoutInflater = LayoutInflater.from(attachedContext);
        // The cover view carries its own start button that begins playback when tapped.
        View thumbVew = layoutInflater.inflate(R.layout.video_player_cover_default_view, null);
        final ImageView iv_player_cover = (ImageView) thumbVew.findViewById(R.id.iv_player_cover);
        ImageView initStart = (ImageView) thumbVew.findViewById(R.id.iv_big_start);
        initStart.setVisibility(View.VISIBLE);
        initStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.startPlayLogic();
            }
        });
        ImageLoaderHolder.newConfigBuilder(attachedContext)
                .setCrossFade(false)
                .setScaleType(1)
                .load(url)
                .into(iv_player_cover);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The play tag set here is what onPauseVideo, onTypeChanged and the completion handler
        // compare against the manager's current tag.
        gsyVideoOption.setIsTouchWiget(false)
                .setThumbImageView(thumbVew)//预览图
                .setUrl(id)//id流地址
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
                        //退出全面
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }
                        if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
                            GSYVideoManager.releaseAllVideos();
                        }
                        if (videoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(videoPlayer);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        // A failed stream only detaches the overlay from the web view; the manager
                        // is not released.
                        if (videoPlayer.getParent() instanceof ViewGroup) {
                            webView.removeView(videoPlayer);
                        }
                    }
                }).build(videoPlayer);

        videoPlayer.startPlayLogic();
    }



    @Override
    public void onPlayVideo(JsonRectInfo videoParams) {
        if (videoPlayer != null) {
            // Any earlier playback is released but the same player instance is kept, so only the
            // first call creates one.
            videoPlayer.release();
        }
        if (videoPlayer == null) {
            videoPlayer = new LiveGSYVideoPlayer(attachedContext);
        }

        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The MATCH_PARENT and WRAP_CONTENT base is overwritten just below by the page's
        // rectangle; each float is truncated toward zero, so a y of 120.7 becomes 120. The values
        // are used as given, with no density scaling.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(layoutParams1);//这里利用基类的参数来构造布局参数

            layoutParams.y = (int) videoParams.getY();
            layoutParams.x = (int) videoParams.getX();
            layoutParams.height = (int) videoParams.getHeight();
            layoutParams.width = (int) videoParams.getWidth();
            videoPlayer.setLayoutParams(layoutParams);
            // A reused player is still attached, and adding a view that already has a parent
            // throws, so it is added only when detached; the new layout params still move or
            // resize it.
            if (!(videoPlayer.getParent() instanceof ViewGroup)) {
                webView.addView(videoPlayer);
            }


        startVideoPlay(videoParams.getUrl(), videoParams.getId());

    }


    @Override
    public void onAlert(JsonAlertInfo value) {

    }

    @Override
    public void onOpenLink(String imageUrl) {

    }

    @Override
    public void onOpenUrl(String value) {

    }

    @Override
    public void onFeedback(String commentId) {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onSaveImageData(String imageUrl) {

    }


    @Override
    public void onPreviewImages(int index, List<JsonPicInfo> jsonPicInfoList) {

    }

    @Override
    public void onSetTitle(String value) {

    }

    @Override
    public void onGoBack() {

    }

    @Override
    public void onCloseWindow() {

    }

    @Override
    public void onTypeChanged(String value) {
        // A change of page type pauses this fragment's video just as onPauseVideo does, leaving
        // other screens' playback alone.
        if (videoPlayer != null && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayTag())) {
            GSYVideoManager.onPause();
        }

    }


}
