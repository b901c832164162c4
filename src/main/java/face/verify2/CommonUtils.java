package face.verify2;

import android.util.Base64;

/**
 * Text helpers of the face capture's upload.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Base64 on one line. */
    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The OSS path of one captured file: objectName/packageName/fileId_kind, after "bucket/" when
     * withBucket is set (the form of OssUploader's objectPath).
     */
    public static String buildOssUrl(String bucket, String objectName, String fileId, String kind, String packageName, boolean withBucket) {
        String key = objectName + "/" + packageName + "/" + fileId + "_" + kind;
        return withBucket ? bucket + "/" + key : key;
    }
}
