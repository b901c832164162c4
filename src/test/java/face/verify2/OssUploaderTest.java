package face.verify2;

import android.content.Context;

import com.alipay.face.ui.ToygerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    @After
    public void reset() {
        SdkContext.instance.context = null;
    }

    @Test
    public void fileIsNotUploadedWithoutItsEncryptionKeyAndTheFailureIsReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The app ships no upload public key, so the file can't be encrypted.
        SdkContext.instance.context = app;
        ToygerActivity activity = Robolectric.buildActivity(ToygerActivity.class).get();
        OssConfig config = new OssConfig();
        config.endpoint = "http://127.0.0.1:1";
        config.bucket = "faces";
        OssUploader uploader = new OssUploader();
        uploader.addTask(0, "faces", "liveness/face.jpg", new byte[]{1, 2, 3});

        uploader.startUpload(config, activity, new ActivityListener(activity, null, "file-1"));
        uploader.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertEquals(1, activity.uploadResults.size());
        OssUploader.UploadResult result = (OssUploader.UploadResult) activity.uploadResults.get(0);
        assertFalse(result.success);
        assertEquals("IMAGE_LIVENESS", result.type);
        assertEquals("faces/liveness/face.jpg", result.objectPath);
        assertTrue(activity.uploadsFinished);
        assertFalse(new File(app.getFilesDir(), "oss/faces").exists());
    }

    @Test
    public void aFailedSynchronousUploadIsReportedOnceAndNotUploadedAgain() throws Exception {
        SdkContext.instance.context = RuntimeEnvironment.getApplication();
        ToygerActivity activity = Robolectric.buildActivity(ToygerActivity.class).get();
        OssConfig config = new OssConfig();
        config.endpoint = "http://127.0.0.1:1";
        config.colorfulAsync = false;
        OssUploader uploader = new OssUploader();
        uploader.addTask(1, "faces", "colorful/face.jpg", new byte[]{1, 2, 3});

        uploader.startUpload(config, activity, new ActivityListener(activity, null, "file-1"));
        uploader.startUpload(config, activity, new ActivityListener(activity, null, "file-2"));
        uploader.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertEquals(1, activity.uploadResults.size());
    }
}
