/*
 * Cordova plugin that lets a page get photos or a 15-second video and answers with Base64 JPEG
 * strings or with the picture data returned by a multipart upload. execute picks the action and,
 * on the UI thread, shows a bottom sheet or opens the camera at once. Each path checks runtime
 * permissions, and onRequestPermissionResult resumes it by request code. onActivityResult
 * compresses the result into filelist and mBitmaps, then encoded or upload answers the stored
 * callback. The size limit and reply type set in execute are fields read later, and the camera's
 * target file and URI are static, so every instance shares them.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utils.request.NewHttpUtils;
import com.eldero.android.utilslibrary.BitmapUtils;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.NetworkUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.utilslibrary.UtilsInit;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.choose_image.utils.FileUtils;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 选择照片
 */

public class ChooseImagePlugin extends BaseCordovaPlugin {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; permission requests
     * use separate literal codes 1 to 3 in their own callback.
     */
    public static int IMAGE_CODE = 1;
    public static int CAPTURE_CODE = 2;
    public static int TAKE_VIDEO_CODE = 3;
    /**
     * Static, so the file made by intentCamera is still there when onActivityResult runs; the
     * capture branch may replace it with the file behind uri.
     */
    public static File mTmpFile;
    /**
     * MediaStore row inserted by getCameraIntent; the camera writes to it and the capture branch
     * resolves it back to a file.
     */
    private static Uri uri;

    /**
     * Threshold in KB: after a quality-40 encode, a larger file is re-encoded at quality 30. It
     * keeps the last value parsed by execute across calls.
     */
    private Double filesize = 500.0;//默认不传大小,压缩
    /**
     * filelist feeds uploadImg and mBitmaps feeds encoded; each photo branch of onActivityResult
     * replaces both, the video branch only filelist.
     */
    private ArrayList<File> filelist;
    private ArrayList<Bitmap> mBitmaps;
    /**
     * Set from argument 1 of chooseImage and takingPictures; "1" selects the Base64 reply,
     * anything else uploads.
     */
    private String type;

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {
        // With the media flag off the call still counts as handled, but no success or error
        // callback is ever invoked.
        if (!Constant.GOT_MEDIA_PLUGIN) {
            // 媒体组件未开启时,不允许使用多媒体组件
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }
        if ("chooseImage".equals(action)) {
            // Argument 0 is the size limit and argument 1 the reply type; optString gives "" when
            // either is missing.
            String filezise = args.optString(0, "");
            type = args.optString(1, "");
            if (filezise != null && !filezise.isEmpty()) {
                // Every non-digit is removed, so "300KB" becomes 300.0 and "1.5MB" becomes 15.0;
                // input with no digits leaves "" and Double.valueOf throws NumberFormatException
                // out of execute.
                String str = filezise.replaceAll("[^0-9]", "");
                filesize = Double.valueOf(str);
            }
            // Dialogs and activity launches run on the UI thread; execute returns at once and the
            // reply comes later through mCallbackContext.
            cordova.getActivity().runOnUiThread(this::chooseImage);
            return true;
        } else if ("chooseVideoAndPic".equals(action)) {
            // This action reads no arguments, so filesize and type keep whatever earlier calls
            // set.
            cordova.getActivity().runOnUiThread(this::chooseVideoAndPic);
            return true;
        }else if ("takingPictures".equals(action)) {
            String filezise = args.optString(0, "");
            type = args.optString(1, "");
            if (filezise!=null&&!"".equals(filezise)){
                // Units are stripped as in chooseImage, keeping any decimal point.
                filesize = Double.valueOf(filezise.replaceAll("[^0-9.]", ""));
            }
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    takingPicture();
                }
            });
            return true;
        }
        // false tells Cordova that this plugin does not handle the action.
        return false;
    }

    private void chooseImage() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener(
                        (itemView, position) -> {
                            switch (position) {
                                case 0:
                                    takingPicture();
                                    break;
                                case 1:
                                    chooseAlbum();
                                    break;
                            }
                        })
                .create()
                .show();
    }

    /**
     * The video item comes first, so positions shift: 0 records video, 1 takes a photo, 2 opens
     * the album.
     */
    private void chooseVideoAndPic() {
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .addItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setItemClickListener(
                        (itemView, position) -> {
                            switch (position) {
                                case 0:
                                    takeVideo();
                                    break;
                                case 1:
                                    takingPicture();
                                    break;
                                case 2:
                                    chooseAlbum();
                                    break;
                            }
                        })
                .create()
                .show();
    }

    /**
     * The album needs only storage permission; code 2 lets onRequestPermissionResult call
     * intentSelectImg once it is granted.
     */
    private void chooseAlbum() {
        if (cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            intentSelectImg();
        } else {
            cordova.requestPermission(this, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Both camera and storage are required; if either is missing, both are requested together
     * under code 1.
     */
    private void takingPicture() {
        if (cordova.hasPermission(Manifest.permission.CAMERA) && cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            intentCamera();
        } else {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            cordova.requestPermissions(this, 1, permissions);
        }
    }

    /**
     * Video checks camera permission only, under code 3.
     */
    private void takeVideo() {
        if (cordova.hasPermission(Manifest.permission.CAMERA)) {
            intentVideo();
        } else {
            cordova.requestPermission(this, 3, Manifest.permission.CAMERA);
        }
    }

    public void intentSelectImg() {
        // The selector is capped at six images; the chosen paths come back under "select_result".
        Intent selectimgIntent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // 最大图片选择数目
        selectimgIntent.putExtra("max_select_count", 6);
//      打开你选择的那个activity
        cordova.startActivityForResult(this, selectimgIntent, IMAGE_CODE);
    }

    public void intentCamera() {
        try {
            // If createTmpFile throws, the trace is printed and the existence check below decides
            // whether the camera starts.
            mTmpFile = FileUtils.createTmpFile(cordova.getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without an existing temp file no camera starts and no callback is sent; the message is
        // shown through both ToastUtils and a plain Toast.
        if (mTmpFile != null && mTmpFile.exists()) {
            Intent capitureIntent = getCameraIntent(mTmpFile);
            cordova.startActivityForResult(this, capitureIntent, CAPTURE_CODE);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
            Toast.makeText(cordova.getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void intentVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, the duration limit is in seconds (15) and the size
        // limit is in bytes; the clip's URI comes back as the result data.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        cordova.startActivityForResult(this, intent, TAKE_VIDEO_CODE);
    }

    /**
     * The capture target is a new MediaStore image row whose DATA column holds out's path, and its
     * URI is kept in the static uri. If no camera app resolves, only a toast is shown and the
     * intent is returned without EXTRA_OUTPUT.
     */
    public static Intent getCameraIntent(File out) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(UtilsInit.getApp().getPackageManager()) != null) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
            Uri uri = UtilsInit.getApp().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            ChooseImagePlugin.uri = uri;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Toast.makeText(UtilsInit.getApp(), "没有系统相机", Toast.LENGTH_SHORT).show();
        }
        return cameraIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            //相册
            if (requestCode == IMAGE_CODE) {
                // Paths chosen in MultiImageSelectorActivity; the loop turns each one into a
                // compressed copy in the upload folder.
                ArrayList<String> selectedPhotos = intent.getStringArrayListExtra("select_result");
                filelist = new ArrayList<>();
                mBitmaps = new ArrayList<>();
                for (String phothpath : selectedPhotos) {

                    try {
                        File filephoto = new File(phothpath);
                        // The bitmap is added before the copy. A photo whose copy returns false therefore
                        // still appears in mBitmaps and in the Base64 reply, but not in filelist.
                        Bitmap bitmap = BitmapUtils.getBitmap(phothpath, 480, 800);
                        mBitmaps.add(bitmap);
                        String timesrc = AudioTimeUtils.getTimestamp();
                        // The copy takes a timestamp name and the source's extension: "IMG_1.png"
                        // gives folder + timestamp + ".png". With no dot, lastIndexOf is -1, so
                        // the whole name becomes the extension. The bytes written later are JPEG
                        // whatever the extension.
                        String newphotopath = Constant.JSSDK_UPLOADFOLDER + timesrc + "." + filephoto.getName().substring(filephoto.getName().lastIndexOf(".") + 1);
                        if (com.eldero.android.utilslibrary.FileUtils.copyFile(filephoto.getAbsolutePath(), newphotopath)){
                            File newfilephoto = new File(newphotopath);
                            // The copied bytes are overwritten by a quality-40 JPEG of the decoded
                            // bitmap, so the copy's success only decides whether the file is
                            // listed.
                            try (FileOutputStream fos = new FileOutputStream(newfilephoto)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                            }
                            // Length divided by 1024 is compared in KB. E.g. 614400 bytes is 600
                            // KB, above the default 500, so the file is rewritten as a quality-30
                            // encoding.
                            if (com.eldero.android.utilslibrary.FileUtils.getFileLength(newfilephoto) / 1024 > filesize) {
                                try (FileOutputStream fos = new FileOutputStream(newfilephoto)) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                }
                            }
                            filelist.add(newfilephoto);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The first failing photo stops the whole batch: error is sent and neither
                        // encoded nor upload runs.
                        mCallbackContext.error("图片处理失败！");
                        return;
                    }
                }
                // "1" returns the bitmaps as Base64 without using the network; any other type
                // uploads the listed files.
                if ("1".equals(type)){
                    encoded();
                }else {
                    upload();
                }
                //拍照
            } else if (requestCode == CAPTURE_CODE) {
                // When mTmpFile is null nothing is sent to the page.
                if (null != mTmpFile) {
                    filelist = new ArrayList<>();
                    mBitmaps = new ArrayList<>();
                    try {
                        // The camera wrote through the MediaStore URI, so the file it maps to
                        // replaces the temp file when it resolves; otherwise the temp file from
                        // intentCamera is read.
                        File uriFile = com.eldero.android.utilslibrary.FileUtils.getFileFromUri(cordova.getActivity(), uri);
                        if (uriFile != null) {
                            mTmpFile = uriFile;
                        }
                        Bitmap bitmap = BitmapUtils.getBitmap(mTmpFile.getPath(), 480, 800);
                        mBitmaps.add(bitmap);
                        // Unlike the album branch, the photo is re-encoded in place rather than
                        // copied, with the same quality 40 then 30 rule against filesize.
                        try (FileOutputStream fos = new FileOutputStream(mTmpFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                        }
                        if (com.eldero.android.utilslibrary.FileUtils.getFileLength(mTmpFile) / 1024 > filesize) {
                            try (FileOutputStream fos = new FileOutputStream(mTmpFile)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallbackContext.error("图片处理失败！");
                        return;
                    }

                    // Added only after compression succeeded.
                    filelist.add(mTmpFile);
                    if ("1".equals(type)){
                        encoded();
                    }else {
                        upload();
                    }
                }
            }else if (requestCode == TAKE_VIDEO_CODE) {
                // Videos are neither compressed nor Base64-encoded and always upload. A null data
                // URI reports an error.
                filelist = new ArrayList<>();
                Uri uriVideo = intent.getData();
                if (uriVideo != null) {
                    // uploadImg sends this file under "videofile" only when its name ends in mp4
                    // or 3gp; any other name is sent as a picture.
                    File videofile = com.eldero.android.utilslibrary.FileUtils.getFileFromUri(cordova.getActivity(), uriVideo);
                    filelist.add(videofile);
                    upload();
                } else {
                    mCallbackContext.error("未获取到视频！");
                }
            }
        } else {
            // Any result other than RESULT_OK, such as a back press, goes to success with result
            // "cancel", not to error.
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", "cancel");
                obj.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallbackContext.success(obj);
        }
    }

    /**
     * Each bitmap is re-encoded as JPEG by BitmapUtils.bitmap2Bytes and Base64-encoded with
     * NO_WRAP, so no string has line breaks. The array keeps mBitmaps' order, and videoPath and
     * audioPath are empty strings.
     */
    private void encoded() {

        JSONArray jsonArray = new JSONArray();
        for (Bitmap bitmap : mBitmaps) {
            byte[] bytes = BitmapUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
            String temp = Base64.encodeToString(bytes, Base64.NO_WRAP);
            jsonArray.put(temp);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", "true");
            obj.put("picPath", jsonArray);
            obj.put("videoPath", "");
            obj.put("audioPath", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCallbackContext.success(obj);
    }

    private void upload() {
        // When offline, a toast is shown and the error callback is called.
        if ("none".equals(NetworkUtils.getNetworkType())) {
            ToastUtils.showShort("网络连接异常！");
            mCallbackContext.error("网络连接异常！");
        }else {
            uploadImg();
        }
    }

    private void uploadImg() {
        long timestamp = new Date().getTime();
        // The token is the MD5 string of the millisecond timestamp followed by a fixed suffix; the
        // same timestamp goes out as uniquecode, so both fields must come from this one value.
        String tokenuuid = EncryptUtils.encryptMD5ToString(timestamp + "YOUR_TOKEN_SALT");
        // Field names follow list position: photos at 0, 1 and 2 become picfile, picfile1 and
        // picfile2. A video always uses videofile, so a second video would replace the first, and
        // a photo after a video at 0 starts at picfile1.
        HashMap<String, File> files = new HashMap<>();
        int index = 0 ;
        while (filelist!=null&&index<filelist.size()){
            String filesuffixName = filelist.get(index).getName().toLowerCase();
            if(filesuffixName.endsWith("mp4") ||filesuffixName.endsWith("3gp")) {
                files.put("videofile", filelist.get(index));
            }
            else{
                if(index==0) {
                    files.put("picfile" , filelist.get(index));
                }else{
                    files.put("picfile"+index , filelist.get(index));
                }
            }
            index+=1;
        }
        // onFail appends the library's error text to the message; onSuccess parses the response
        // body.
        NewHttpUtils
                .jpaasUpload("YOUR_APP_MARK","YOUR_INTERFACE_MARK")
                .upForms("udid", "YOUR_UDID")
                .upForms("uniquecode", timestamp)
                .upForms("tokenuuid", tokenuuid)
                .addFiles(files)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int what, String errorResult) {
                        mCallbackContext.error("图片保存到云端失败！"+errorResult);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if(StringUtils.isEmpty(result)){
                            mCallbackContext.error("图片保存到云端失败！");
                        }else {
                            try{
                                // The body is JSON whose data field is itself a JSON string,
                                // parsed again below; a parse failure at either level reports the
                                // generic error.
                                JSONObject all = new JSONObject(result);
                                String msg = all.optString("msg" ,"图片保存到云端失败！");
                                String code = all.optString("code" ,"0");
                                // Success needs code "200", non-blank data and data.result "true".
                                // A non-200 code or blank data reports an error.
                                if(code.equals("200")) {
                                    String data = all.optString("data" ,"");
                                    if(!StringUtils.isSpace(data)) {
                                        JSONObject item = new JSONObject(data);
                                        String resultFlag = item.optString("result","false");
                                        String picjson = item.optString("picjsonArray","");
                                        String videojson = item.optString("videojson","");
                                        if("true".equals(resultFlag)){
                                            // picjsonArray is converted by
                                            // ElderoJSSDKUtil.jsontojsonarray and returned as
                                            // picPath, while videojson is passed on as a plain
                                            // string.
                                            JSONArray pathArray = ElderoJSSDKUtil.jsontojsonarray(picjson);
                                            // Local files are cleared only on success, so after a
                                            // failed upload the copies stay in the upload folder.
                                            deleteFile();
                                            JSONObject obj = new JSONObject();
                                            obj.put("result", "true");
                                            obj.put("picPath", pathArray);
                                            obj.put("videoPath", videojson);
                                            obj.put("audioPath", "");
                                            mCallbackContext.success(obj);
                                        }else {
                                            mCallbackContext.error(msg);
                                        }
                                    } else {
                                        mCallbackContext.error(msg);
                                    }
                                } else {
                                    mCallbackContext.error(msg);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                mCallbackContext.error("图片保存到云端失败！");
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; for code 1 that is CAMERA, and the storage
        // result is not examined. An empty array counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 1 && granted) {
            intentCamera();
        } else if (requestCode == 2 && granted) {
            intentSelectImg();
        } else if (requestCode == 3 && granted) {
            intentVideo();
        } else {
            // On denial only a toast is shown, and the pending callback gets no reply.
            ToastUtils.showShort("您已拒绝权限，无法使用组件");
        }
    }


    /**
     * 删除本地文件
     */
    private  void deleteFile() {

        // Every entry in the upload folder is removed, not just this request's files; listFiles
        // returns null when the folder is missing or cannot be read.
        File[] files = new File(Constant.JSSDK_UPLOADFOLDER).listFiles();
        if (files != null && files.length != 0) {// 先判断目录是否为空，否则会报空指针
            for (File file : files) {
                // Each entry is renamed to its path plus the current millis, then the renamed file
                // is deleted. If the rename fails, the entry is left in place, and delete only
                // succeeds on files or empty folders.
                File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
                if (file.renameTo(to)) {
                    to.delete();
                }
            }
        }
    }
}
