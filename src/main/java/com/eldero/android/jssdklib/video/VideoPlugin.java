/*
 * Lets a web page record a short video or choose one from the device, then upload it with a
 * signature built from the current time. chooseVideo shows a bottom sheet whose two items lead
 * either to the camera, guarded by the CAMERA permission, or to a gallery picker. Both activities
 * return to onActivityResult, which tells them apart by VIDEO_CODE and TAKE_VIDEO_CODE. It stores
 * the resolved file in the shared field, and uploadVideo checks connectivity before upload sends
 * the file. A successful server reply is reshaped into an object whose picPath and audioPath are
 * empty and whose videoPath holds the server's videojson value.
 */
package com.eldero.android.jssdklib.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.httputils.FileUploadService;
import com.eldero.android.utils.httputils.RetrofitWrapper;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.FileUtils;
import com.eldero.android.utilslibrary.NetworkUtils;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPlugin extends BaseCordovaPlugin {
    /**
     * These request codes are passed to startActivityForResult and compared in onActivityResult;
     * the permission request uses its own code 1.
     */
    public static int VIDEO_CODE = 111;
    public static int TAKE_VIDEO_CODE = 222;
    /**
     * Holds the file resolved from the latest activity result; onActivityResult resets it before
     * resolving, so an earlier pick is never uploaded again.
     */
    private File file;

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {
        // With the media flag off, only a toast is shown and true is returned, so no callback is
        // sent for the action.
        if (!Constant.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        if ("chooseVideo".endsWith(action)) {
            chooseVideo();
            return true;
        }
        return false;
    }

    private void chooseVideo() {
        // Item index 0 records a video and index 1 picks one from storage; any other index does
        // nothing.
        JmBottomSheetDialog dialog = new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍视频", "选取视频"})
                .setItemClickListener((item, which) -> {
                    switch (which) {
                        case 0:
                            takeVideo();
                            break;
                        case 1:
                            chooseLocalVideo();
                            break;
                        default:
                            break;
                    }
                })
                .create();
        dialog.show();
    }

    private void chooseLocalVideo() {
        Intent getAlbum;
        // 启动相册模式
        getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        // 不仅启动相册模式，我们还可以指定文件的MIME类别
        getAlbum.setType("video/*");
        // The picker is wrapped in a chooser with no title, so the user selects the handling app
        // each time.
        Intent wrapperIntent = Intent.createChooser(getAlbum, null);
        cordova.startActivityForResult(this, wrapperIntent, VIDEO_CODE);
    }

    private void takeVideo() {
        // Without CAMERA, the permission is requested with code 1, and onRequestPermissionResult
        // starts recording once it is granted.
        if (cordova.hasPermission(Manifest.permission.CAMERA)) {
            intentVideo();
        } else {
            // 请求拍摄权限
            cordova.requestPermission(this, 1, Manifest.permission.CAMERA);
        }
    }

    private void intentVideo() {
        //创建intent
        Intent takeVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //设置视频的质量,0:低质量 1：高质量
        takeVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 1024 * 1024 * 1000 + 11 = 1,048,576,011 bytes. This is computed in int, stays below
        // Integer.MAX_VALUE, and is then widened to long.
        long videosize = 1024 * 1024 * 1000 + 11;
        //设置视频大小上限，单位字节
        takeVideo.putExtra(MediaStore.EXTRA_SIZE_LIMIT, videosize);
        //设置录像时间，单位秒
        takeVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        //使用startActivityForResult开启视频录制
        cordova.startActivityForResult(this, takeVideo, TAKE_VIDEO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result code, such as a cancelled capture or pick, takes the branch that
        // reports a cancel result through success.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == VIDEO_CODE) {
                Uri videoUri = intent.getData();
                // Cleared first, so a missing Uri or an unresolvable file cannot leave the
                // previous pick in place.
                file = null;
                if (videoUri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), videoUri);
                }
                // An unresolved or missing file ends the flow with an error, before the network
                // check and the upload.
                if (file == null || !file.exists()) {
                    mCallbackContext.error("无法读取所选视频");
                    return;
                }
                uploadVideo();
            } else if (requestCode == TAKE_VIDEO_CODE) {
                // The camera result goes through the same steps as the picker: its data Uri is
                // resolved to a file and checked for existence.
                Uri imageUri = intent.getData();
                file = null;
                if (imageUri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), imageUri);
                }
                if (file == null || !file.exists()) {
                    mCallbackContext.error("无法读取所选视频");
                    return;
                }
                uploadVideo();
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("result", "cancel");
                json.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cancel is delivered through success, so the page distinguishes it only by the result
            // field.
            mCallbackContext.success(json);
        }
    }

    private void uploadVideo() {
        // With no connection a toast is shown and the page gets the error callback.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接异常！");
            mCallbackContext.error("网络连接异常！");
            return;
        }
        upload();
    }

    private void upload() {
        long appId = System.currentTimeMillis();
        String secret = "YOUR_APP_SECRET";
        String userId = "YOUR_SIGN_SALT";
        // The signature input is the millisecond timestamp's digits followed by the two constant
        // strings, hashed with MD5; the same timestamp is sent as appId.
        String sigSource = appId + userId + secret;
        String signature = EncryptUtils.encryptMD5ToString(sigSource);

        FileUploadService service = RetrofitWrapper.intance.cerate(FileUploadService.class);
        Map<String, RequestBody> paramsUp = new HashMap<>();
        // If the file vanished after onActivityResult checked it, the map stays empty and the
        // request is sent with no file part.
        if (file != null && file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // For clip.mp4 the key becomes videofile"; filename="clip.mp4, which puts the file
            // name into the part name.
            paramsUp.put("videofile\"; filename=\"" + file.getName(), requestBody);
        }

        // The request is enqueued, so the reply is handled asynchronously in the callbacks below.
        service.upload(Constant.JSSDK_FILEUP, secret, String.valueOf(appId), signature, paramsUp)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        ToastUtils.showShort("视频保存到云端失败！");
                        mCallbackContext.error("视频保存到云端失败！");
                    }

                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        String stringBody = response.body();
                        // A null body, which Retrofit also gives for a non-2xx status, or an empty
                        // body is reported as a failure.
                        if (stringBody == null || "".equals(stringBody)) {
                            ToastUtils.showShort("视频保存到云端失败！");
                            mCallbackContext.error("视频保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(stringBody);
                            // A missing result field defaults to "false", and a missing videojson
                            // defaults to an empty string.
                            String result = jsonObject.optString("result", "false");
                            String videoJson = jsonObject.optString("videojson", "");
                            // Only the exact string "true" counts as success; the page then gets
                            // result "true", empty picPath and audioPath, and videoPath set to the
                            // videojson value.
                            if ("true".equals(result)) {
                                JSONObject json = new JSONObject();
                                json.put("result", "true");
                                json.put("picPath", "");
                                json.put("videoPath", videoJson);
                                json.put("audioPath", "");
                                mCallbackContext.success(json);
                            } else if ("false".equals(result)) {
                                ToastUtils.showShort("视频保存到云端失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallbackContext.error("视频保存到云端失败！");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only request code 1 with a first grant of PERMISSION_GRANTED starts the recording; any
        // other outcome shows the denial toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            intentVideo();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
        }
    }
}
