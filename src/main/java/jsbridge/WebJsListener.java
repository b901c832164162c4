package jsbridge;

import com.dravator.xinhuasdk.widget.webview.entity.JsonPicInfo;

import java.util.List;

import app.bridge.json.JsonAlertInfo;
import app.bridge.json.JsonChooseImageInfo;
import app.bridge.json.JsonConfirmInfo;
import app.bridge.json.JsonRectInfo;
import app.bridge.json.JsonShareInfo;

/**
 * What a page asks of the web-view JS fragments (com.dravator.xinhuasdk.base.fragment) through
 * JsBridge3: lay a video player over the page, share, pick pictures, confirm, alert, preview
 * pictures, pause the video, and the page's plain notices.
 */
public interface WebJsListener {
    /** Plays a video in a player laid over the page at the given rectangle. */
    void onPlayVideo(JsonRectInfo rectInfo);

    void onOpenLink(String link);

    void onSaveImageData(String imageData);

    void onShareType(String type);

    void onFeedback(String feedback);

    void onPreviewImages(int index, List<JsonPicInfo> picList);

    void getData(String data);

    void onAlert(JsonAlertInfo alertInfo);

    /** Asks the user; the answer goes back to the page's webJSBridge.confirm. */
    void onConfirm(JsonConfirmInfo confirmInfo);

    void onChooseImage(JsonChooseImageInfo chooseImageInfo);

    /** Pauses the fragment's video, as onPauseVideo, when the page switches what it shows. */
    void onTypeChanged(String typeId);

    void onRefresh();

    void refreshComment();

    void onOpenUrl(String url);

    void onShare(JsonShareInfo shareInfo);

    void onPauseVideo();

    void onLogin();

    void onCloseWindow();

    void onGoBack();

    void onToast(String message);

    void onSetTitle(String title);
}
