/*
 * Lets a web page pick any openable file and upload it with a signature built from the current
 * time. execute runs chooseFile on the UI thread for the onSubmit action. chooseFile checks the
 * storage permission and either opens the system picker or requests the permission; a grant in
 * onRequestPermissionResult also opens the picker. onActivityResult resolves the picked Uri into
 * the file field, and uploadFile checks the extension and sends the file asynchronously, reporting
 * the server's JSON or an error message through the callback context. Cancelling the picker is
 * reported as a success whose result is cancel.
 */
package com.eldero.android.jssdklib.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.httputils.FileUploadService;
import com.eldero.android.utils.httputils.RetrofitWrapper;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.FileUtils;
import com.eldero.android.utilslibrary.JLog;
import com.eldero.android.utilslibrary.ToastUtils;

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

public class UploadPlugin extends BaseCordovaPlugin {
    /**
     * Written by onActivityResult and read by uploadFile for the same pick; it is null when no Uri
     * came back.
     */
    private File file;

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {
        // With the media flag off, the action only shows a toast and returns false, so the page
        // gets no result from this plugin.
        if (!Constant.GOT_MEDIA_PLUGIN) {
            ToastUtils.showShort("媒体资源组件未被开启");
            return false;
        }
        // Only onSubmit is handled and args are not read; the outcome arrives later through
        // onActivityResult or the upload callbacks.
        if ("onSubmit".equals(action)) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chooseFile();
                }
            });
            return true;
        }
        return false;
    }

    private void chooseFile() {
        // Permission request code 1 is matched in onRequestPermissionResult, which opens the
        // picker once it is granted.
        if (cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            intentSelectFile();
        } else {
            // 请求获得SD卡读写权限
            cordova.requestPermission(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void intentSelectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is offered; file types are restricted later in uploadFile, by the file
        // name only.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is the value onActivityResult checks for.
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, such as backing out of the picker, takes the cancel
        // branch below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri imageUri = intent.getData();
                // file is cleared when no Uri comes back, so the value from an earlier pick is not
                // reused.
                if (imageUri != null) {
                    file = FileUtils.getFileFromUri(cordova.getActivity(), imageUri);
                } else {
                    file = null;
                }
                uploadFile();
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("result", "cancel");
                json.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cancel goes through success rather than error, so the page must read the result
            // field to tell it apart from an upload reply.
            mCallbackContext.success(json);
        }
    }


    private void uploadFile() {
        long appId = System.currentTimeMillis();
        String secret = "YOUR_APP_SECRET";
        String userId = "YOUR_SIGN_SALT";
        // The signature input is the digits of the millisecond timestamp followed by the two
        // constant strings, hashed with MD5; the same timestamp is sent as appId.
        String sigSource = appId + userId + secret;
        String signature = EncryptUtils.encryptMD5ToString(sigSource);

        FileUploadService service = RetrofitWrapper.intance.cerate(FileUploadService.class);
        Map<String, RequestBody> paramsUp = new HashMap<>();
        // With no file, or a file that no longer exists, the map stays empty and the request is
        // still sent with no file part.
        if (file != null && file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The name is lowercased only for the check, so PHOTO.JPG passes as .jpg, while the
            // part key keeps the original name.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".mp3")
                    || name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".doc") || name.endsWith(".docx")
                    || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".pdf")) {
                // For report.pdf the key becomes file"; filename="report.pdf, which carries the
                // file name inside the part name.
                paramsUp.put("file\"; filename=\"" + file.getName(), requestBody);
            } else {
                ToastUtils.showShort("不支持该类型文件上传");
                // A rejected type is reported through the error callback.
                mCallbackContext.error("不支持该类型文件上传");
                return;
            }
        }

        // The call is enqueued, so the callbacks below run after this method has returned.
        service.upload(Constant.JSSDK_UPLOAD, secret, String.valueOf(appId), signature, paramsUp)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        // A toast is shown and the page gets the error callback.
                        ToastUtils.showShort("文件保存到云端失败");
                        mCallbackContext.error("文件保存到云端失败");
                    }

                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        JLog.v("==response==" + response.toString());
                        String json = response.body();
                        // Retrofit also gives a null body for a non-2xx status, so such a response
                        // is reported as a failure too.
                        if (json == null) {
                            ToastUtils.showShort("文件保存到云端失败");
                            mCallbackContext.error("文件保存到云端失败");
                            return;
                        }
                        try {
                            JLog.v("==body==" + response.body());
                            // The body must be a JSON object; a parse error is printed and
                            // reported through the error callback.
                            JSONObject jsonObject = new JSONObject(response.body());
                            mCallbackContext.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallbackContext.error("文件保存到云端失败");
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // A single permission was requested, so only the first grant result is checked; an empty
        // array counts as denied.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            intentSelectFile();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用拍摄组件");
        }
    }
}
