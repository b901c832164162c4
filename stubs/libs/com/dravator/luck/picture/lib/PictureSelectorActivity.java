// Stand-in for PictureSelector 2.x (com.dravator.luck.picture.lib, a renamed copy not in the tree): the
// selector screen. The library's own gallery grid is not rebuilt: this activity asks the system
// picker (or the camera) for media of the configured kind and count, turns what comes back into
// LocalMedia with readable file paths, and returns them as its result (in multiple mode after the
// earlier picks it was given, up to the maximum). Compression and cropping
// are not rebuilt either: when they are asked for, the compressed and cropped paths are the picked
// file itself.
package com.dravator.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.config.PictureSelectionConfig;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 0x5e1;

    private PictureSelectionConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = PictureSelectionConfig.getInstance();
        if (savedInstanceState == null) {
            try {
                startActivityForResult(pickIntent(), REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private Intent pickIntent() {
        if (config.camera) {
            if (config.mimeType == PictureConfig.TYPE_VIDEO) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (config.recordVideoSecond > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.recordVideoSecond);
                }
                return intent;
            }
            if (config.mimeType == PictureConfig.TYPE_AUDIO) {
                return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            }
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.queryMimeTypes != null && config.queryMimeTypes.length > 0) {
            intent.setType(config.queryMimeTypes.length == 1 ? config.queryMimeTypes[0] : "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, config.queryMimeTypes);
        } else if (config.mimeType == PictureConfig.TYPE_VIDEO) {
            intent.setType("video/*");
        } else if (config.mimeType == PictureConfig.TYPE_AUDIO) {
            intent.setType("audio/*");
        } else if (config.mimeType == PictureConfig.TYPE_ALL) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        if (config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        int max = Math.max(1, config.maxSelectNum);
        if (config.selectionMode == PictureConfig.MULTIPLE && config.selectionMedias != null) {
            // the library's grid opens with the earlier picks checked: they stay in its answer
            for (LocalMedia earlier : config.selectionMedias) {
                if (result.size() < max && !holds(result, earlier.getPath())) {
                    result.add(earlier);
                }
            }
        }
        int earlier = result.size();
        for (Uri uri : resultUris(data)) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toMedia(uri);
            if (media != null && withinVideoLimits(media) && !holds(result, media.getPath())) {
                result.add(media);
            }
        }
        if (result.size() == earlier && result.size() < max && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // a camera that was given no output file returns a small picture in the extras
            LocalMedia media = saveThumbnail((Bitmap) data.getExtras().get("data"));
            if (media != null) {
                result.add(media);
            }
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(result));
        finish();
    }

    private static boolean holds(List<LocalMedia> medias, String path) {
        for (LocalMedia media : medias) {
            if (TextUtils.equals(media.getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    private List<Uri> resultUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private boolean withinVideoLimits(LocalMedia media) {
        if (media.getMimeType() != PictureConfig.TYPE_VIDEO) {
            return true;
        }
        long seconds = media.getDuration() / 1000;
        return (config.videoMaxSecond <= 0 || seconds <= config.videoMaxSecond)
                && (config.videoMinSecond <= 0 || seconds >= config.videoMinSecond);
    }

    private LocalMedia toMedia(Uri uri) {
        String path = PictureFileUtils.getPath(this, uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String mime = getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mime) || "application/octet-stream".equals(mime)) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (TextUtils.isEmpty(mime)) {
            mime = config.mimeType == PictureConfig.TYPE_VIDEO ? "video/mp4"
                    : config.mimeType == PictureConfig.TYPE_AUDIO ? "audio/mpeg" : "image/jpeg";
        }
        return describe(path, mime);
    }

    private LocalMedia describe(String path, String mime) {
        File file = new File(path);
        int kind = PictureMimeType.isPictureType(mime);
        long duration = 0;
        int width = 0;
        int height = 0;
        if (kind == PictureConfig.TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = options.outWidth;
            height = options.outHeight;
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                // unreadable metadata leaves the numbers at 0
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        LocalMedia media = new LocalMedia(path, duration, kind, mime, width, height);
        media.setFileName(file.getName());
        media.setSize(file.length());
        media.setAndroidQToPath(path);
        media.setChecked(true);
        if (config.isCompress && kind == PictureConfig.TYPE_IMAGE) {
            media.setCompressed(true);
            media.setCompressPath(path);
        }
        if (config.enableCrop && kind == PictureConfig.TYPE_IMAGE) {
            media.setCut(true);
            media.setCutPath(path);
        }
        return media;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private LocalMedia saveThumbnail(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return describe(out.getAbsolutePath(), "image/jpeg");
    }
}
