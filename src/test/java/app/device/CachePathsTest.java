package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.core2.AdSdk2;

@RunWith(RobolectricTestRunner.class)
public class CachePathsTest {
    private Context previous;

    @After
    public void tearDown() {
        AdSdk2.getInstance().appContext = previous;
    }

    @Test
    public void mediaIsCachedUnderTheSdkFolderAndAWrongMd5DropsIt() throws Exception {
        previous = AdSdk2.getInstance().appContext;
        Context context = RuntimeEnvironment.getApplication();
        AdSdk2.getInstance().appContext = context;
        String url = "http://127.0.0.1/media/clip.MP4";
        String hash = HashUtils.getHashString(url);
        File videoDir = new File(context.getCacheDir(), "MgcAdPkg/resource/Magic_Video");

        String video = CachePaths.getMediaPath(url, "video");
        assertEquals(new File(videoDir, hash).getAbsolutePath(), video);
        assertTrue(videoDir.isDirectory());
        assertEquals(new File(context.getCacheDir(), "MgcAdPkg/" + hash + ".mp4").getAbsolutePath(),
                CachePaths.getFilePath(url));
        assertEquals("", CachePaths.getMediaPath("", "video"));
        assertEquals("", CachePaths.getFilePath(""));

        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        String md5 = HashUtils.getFileMd5(new File(video));
        assertEquals(video, CachePaths.getValidFile(video, md5.toUpperCase()));
        assertEquals("", CachePaths.getValidFile(video, "0123456789abcdef0123456789abcdef"));
        assertFalse(new File(video).exists());
    }
}
