/*
 * Saves files under the Download folder of external storage for three kinds of action. Base64 data
 * is decoded and written directly, while images and other files are fetched through HttpUtils.
 * Each kind checks WRITE_EXTERNAL_STORAGE first. If that is missing, the URL and name are parked
 * in fields and a request goes out with code 1 (base64), 2 (image) or 3 (file).
 * onRequestPermissionResult then resumes the matching worker with the parked values. Every reply
 * goes to the CallbackContext stored by the most recent execute call.
 */
package com.eldero.android.jssdklib.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.eldero.android.utils.http.HttpUtils;
import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utilslibrary.FileUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.utilslibrary.UtilsInit;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPlugin extends CordovaPlugin {

    private CallbackContext mCallbackContext;
    /**
     * Parked arguments, one pair per request code. They keep their last values until the next
     * request of that kind overwrites them.
     */
    private String base64Url = "";
    private String base64Name = "";
    private String picUrl = "";
    private String picName = "";
    private String fileUrl = "";
    private String fileName = "";
    /**
     * Failed attempts for the current image or file download. Image and file retries share this
     * counter.
     */
    private int downloadCount = 0;

    @SuppressLint("CheckResult")
    private void downBase64(String url, String name) {
        cordova.getActivity().runOnUiThread(() -> {

            if (cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                toDownBase64File(url, name);
            } else {
                base64Url = url;
                base64Name = name;

                // CAMERA is requested along with storage, but resuming depends only on storage.
                String permission[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                cordova.requestPermissions(this, 1, permission);
            }
        });
    }

    private void downloadFiles(String url, String name) {
        if (cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toDownloadFiles(url, name);
        } else {
            fileUrl = url;
            fileName = name;

            String permission[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            cordova.requestPermissions(this, 3, permission);
        }
    }

    private void downloadImage(String url, String name) {
        if (cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toDownloadImage(url, name);
        } else {
            picUrl = url;
            picName = name;

            String permission[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            cordova.requestPermissions(this, 2, permission);
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.mCallbackContext = callbackContext;

        if ("saveBase64File".equals(action)) {

            // With no arguments the action is claimed and never answered.
            if (args != null && args.length() >= 1) {
                // The first argument is cast directly, so it must be a JSON string. The optional
                // second one is the file name.
                String url = (String) args.get(0);
                String name = args.length() >= 2 ? args.getString(1) : "";

                downBase64(url, name);
            }

            return true;
        } else if ("downloadImage".equals(action) || "downloadImageWithName".equals(action)) {
            if (args == null || args.length() < 1) {
                return true;
            }

            // Resets the counter so each new request gets its own retries.
            downloadCount = 0;
            String picUrl = args.getString(0);
            String name = args.length() >= 2 ? args.getString(1) : "";
            downloadImage(picUrl, name);

            return true;
        } else if ("downloadFiles".equals(action) || "downloadFilesWithName".equals(action)) {
            if (args == null || args.length() < 1) {
                return true;
            }

            downloadCount = 0;
            String fileUrl = args.getString(0);
            String name = args.length() >= 2 ? args.getString(1) : "";
            downloadFiles(fileUrl, name);

            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);

        String msg = "未开启相关权限，无法使用该功能";
        // Checks whether storage is held now instead of reading grantResults. A refused CAMERA
        // therefore does not block resuming.
        if (requestCode == 1 && cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toDownBase64File(base64Url, base64Name);
        } else if (requestCode == 2 && cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toDownloadImage(picUrl, picName);
        } else if (requestCode == 3 && cordova.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toDownloadFiles(fileUrl, fileName);
        } else {
            if (requestCode == 1) msg = "未开存储权限，无法使用保存图片功能";
            else if (requestCode == 2) msg = "未开存储权限，无法使用图片下载功能";
            else if (requestCode == 3) msg = "未开录像权限，无法使用下载文件功能";
            // The message goes to JavaScript as an error and to the user as a toast. An unknown
            // request code keeps the generic text.
            mCallbackContext.error(msg);
            ToastUtils.showShort(msg);
        }
    }

    /**
     * A failure is still sent through success(), with result false. JavaScript has to check the
     * result field.
     */
    private void saveFailed(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", false);
            jsonObject.put("data", "");
            jsonObject.put("message", msg);
            mCallbackContext.success(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with result true, the saved path in data, and a message that repeats the path.
     */
    private void saveSuccess(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", true);
            jsonObject.put("data", filePath);
            jsonObject.put("message", "下载成功，保存路径为：" + filePath);
            mCallbackContext.success(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toDownBase64File(String url, String name) {

        // The prefix holds only minutes and seconds, e.g. a time of 09:07:42 gives "0742_".
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("mmss_", Locale.CHINA);
        String date = bartDateFormat.format(new Date(System.currentTimeMillis()));
        String fileName = date + name;

        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Download/" + fileName;

        if (!FileUtils.isFileExists(filePath)) {
            File file = new File(filePath);
            FileUtils.createOrExistsFile(file);
        }

        if (StringUtils.isEmpty(url)) {
            mCallbackContext.error("文件地址不能为空");
            return;
        }

        // Keeps only the text after the first comma. "data:image/png;base64,AAAA" becomes "AAAA",
        // and text without a comma is decoded whole.
        if (url.contains(",") && url.split(",").length > 1) {
            url = url.split(",")[1];
        }

        String finalUrl = url;
        FileOutputStream fileOut = null;
        boolean saved = false;
        try {
            byte[] bytes = Base64.decode(finalUrl, Base64.DEFAULT);
            fileOut = new FileOutputStream(filePath);
            fileOut.write(bytes);
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The outcome is settled here. The stream is closed, then a media scan broadcast is
            // sent, then saveSuccess runs. If decoding threw, fileOut is still null, so close()
            // throws. Either way a failed save ends in saveFailed.
            try {
                fileOut.close();
                if (!saved) {
                    throw new Exception("保存失败");
                }

                //保存到相册
                Intent intent =
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File f = new File(filePath);
                Uri uri = Uri.fromFile(f);
                intent.setData(uri);
                UtilsInit.getApp().sendBroadcast(intent);

                saveSuccess(filePath);
            } catch (Exception e) {
                saveFailed("保存失败");
                e.printStackTrace();
            }
        }
    }

    private void toDownloadImage(String url, String name) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        // Images go under Download/<package name>/. Without a name, the file gets the current date
        // and time plus ".jpg".
        String dirPath =
                Environment.getExternalStorageDirectory().getPath() + "/Download/" + UtilsInit.getApp().getPackageName() + "/";
        if (StringUtils.isEmpty(name)) {
            name = bartDateFormat.format(new Date()) + ".jpg";
        }
        String filePath = dirPath + name;
        if (!FileUtils.isFileExists(filePath)) {
            File file = new File(filePath);
            FileUtils.createOrExistsFile(file);
        }

        String finalName = name;
        HttpUtils.downLoad(url)
                .setDirName(dirPath)
                .setFileName(name)
                .execute(new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(File responseBean) {
                        // Triggers a media scan so the image shows in the gallery, then replies
                        // with the plain path string.
                        savePic2Gallery(filePath);
                        mCallbackContext.success(filePath);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // The counter is compared before it is incremented. Failures at counts 0
                        // and 1 retry, and the failure at count 2 reports the error, so a request
                        // makes at most three attempts. Each retry prefixes another mmss_ stamp,
                        // e.g. "a.jpg", then "0742_a.jpg", then "0743_0742_a.jpg".
                        if (downloadCount++ > 1) {
                            mCallbackContext.error(msg);
                        } else {
                            SimpleDateFormat bartDateFormat = new SimpleDateFormat("mmss_", Locale.CHINA);
                            String date = bartDateFormat.format(new Date());
                            toDownloadImage(url, date + finalName);
                        }
                    }
                });

    }

    private void toDownloadFiles(String url, String name) {
        // Takes the text after the last slash and drops any query. "/p/report.pdf?x=1" gives
        // "report.pdf", and a URL without a slash is used whole.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.contains("?")) {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }

        if (StringUtils.isEmpty(name)) {
            name = fileName;
        }

        String dirPath =
                Environment.getExternalStorageDirectory().getPath() + "/Download/" + UtilsInit.getApp().getPackageName() + "/";
        String filePath = dirPath + name;

        if (!FileUtils.isFileExists(filePath)) {
            File file = new File(filePath);
            FileUtils.createOrExistsFile(file);
        }

        String finalName = name;
        HttpUtils.downLoad(url)
                .setDirName(dirPath)
                .setFileName(name)
                .execute(new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(File responseBean) {
                        // Unlike images, downloaded files get no media scan before the path is
                        // returned.
                        mCallbackContext.success(filePath);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (downloadCount++ > 1) {
                            mCallbackContext.error(msg);
                        } else {
                            SimpleDateFormat bartDateFormat = new SimpleDateFormat("mmss_", Locale.CHINA);
                            String date = bartDateFormat.format(new Date());
                            toDownloadFiles(url, date + finalName);
                        }
                    }
                });

    }

    @SuppressLint("ObsoleteSdkInt")
    public void savePic2Gallery(String filePath) {
        try {
            Intent intent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(filePath);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            UtilsInit.getApp().sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
