package net.dravator.miniprogram;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.dravator.miniprogram.beans.MPMediaFile;
import net.dravator.miniprogram.core.PhotoDetailActivity;
import net.dravator.miniprogram.ui.BottomListDialog;
import net.dravator.miniprogram.utils.FileCopyHelper;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramMediaTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** A picked picture or video is copied into the cache and handed to the page; preview and recording start. */
    @Test
    public void pickPreviewAndRecord() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);
        File picture = new File(run.app.getFilesDir(), "picked.png");
        Files.write(picture.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));

        String before = String.valueOf(run.lastReply());
        run.send("media", "chooseImage");
        ShadowActivity.IntentForResult picker = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(run.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        MiniProgramTestRun.waitFor(() -> !String.valueOf(run.lastReply()).equals(before));
        JsonArray files = run.lastReply().getAsJsonObject("parameters").getAsJsonArray("files");
        JsonObject copy = files.get(0).getAsJsonObject();
        assertEquals(picture.length(), copy.get("size").getAsLong());
        assertEquals("picture bytes", new String(Files.readAllBytes(new File(copy.get("path").getAsString()).toPath()), StandardCharsets.UTF_8));

        File video = new File(run.app.getFilesDir(), "picked.mp4");
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
        String beforeVideo = String.valueOf(run.lastReply());
        run.send("media", "chooseVideo");
        ShadowActivity.IntentForResult videoPicker = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals("video/*", videoPicker.intent.getType());
        shadowOf(run.activity).receiveResult(videoPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        MiniProgramTestRun.waitFor(() -> !String.valueOf(run.lastReply()).equals(beforeVideo));
        JsonObject videoCopy = run.lastReply().getAsJsonObject("parameters").getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("video bytes", new String(Files.readAllBytes(new File(videoCopy.get("path").getAsString()).toPath()), StandardCharsets.UTF_8));

        run.send("media", "previewImage");
        Intent preview = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(PhotoDetailActivity.KEY_INDEX, -1));

        shadowOf(run.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        run.send("media", "startRecord");
        // The permission result arrives through the main looper; recording starts then.
        MiniProgramTestRun.idle();
        JsonObject voice = run.call("media", "stopRecord").getAsJsonObject("parameters");
        assertTrue(voice.get("filePath").getAsString(), voice.get("filePath").getAsString().startsWith(run.app.getCacheDir().getPath()));
        assertTrue(voice.get("permission").getAsBoolean());
    }

    /** The picking sheet, closed and shown again, tells its show listener again. */
    @Test
    public void pickingSheetShownAgainTellsItsShowListener() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomListDialog sheet = new BottomListDialog.Builder(activity)
                .addData(new BottomListDialog.BottomData("拍摄"))
                .addData(new BottomListDialog.BottomData("取消"))
                .build();
        int[] shown = {0};
        sheet.setOnShowListener(dialog -> shown[0]++);
        sheet.show();
        MiniProgramTestRun.waitFor(() -> shown[0] == 1);
        sheet.dismiss();
        MiniProgramTestRun.idle();

        sheet.show();
        MiniProgramTestRun.idle();
        assertEquals(2, shown[0]);
    }

    /** Two picked pictures that the gallery names alike are both copied, each into a file of its own. */
    @Test
    public void twoPicksOfTheSameNameKeepTheirOwnContents() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);
        Uri first = Uri.parse("content://gallery/1");
        Uri second = Uri.parse("content://gallery/2");
        for (Uri uri : List.of(first, second)) {
            RoboCursor named = new RoboCursor();
            named.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
            named.setResults(new Object[][]{{"IMG_0001.png"}});
            shadowOf(run.app.getContentResolver()).setCursor(uri, named);
            shadowOf(run.app.getContentResolver()).registerInputStream(uri,
                    new ByteArrayInputStream((uri == first ? "first picture" : "second picture").getBytes(StandardCharsets.UTF_8)));
        }

        String before = String.valueOf(run.lastReply());
        run.send("media", "chooseImage");
        ShadowActivity.IntentForResult picker = shadowOf(run.activity).getNextStartedActivityForResult();
        ClipData picks = ClipData.newRawUri("picks", first);
        picks.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picks);
        shadowOf(run.activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        MiniProgramTestRun.waitFor(() -> !String.valueOf(run.lastReply()).equals(before));

        JsonArray files = run.lastReply().getAsJsonObject("parameters").getAsJsonArray("files");
        assertEquals(2, files.size());
        String firstPath = files.get(0).getAsJsonObject().get("path").getAsString();
        String secondPath = files.get(1).getAsJsonObject().get("path").getAsString();
        assertNotEquals(firstPath, secondPath);
        assertEquals(Set.of("first picture", "second picture"), Set.of(
                new String(Files.readAllBytes(new File(firstPath).toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(new File(secondPath).toPath()), StandardCharsets.UTF_8)));
    }

    /** A second copy through the same helper hands back its own file alone, not the first one's too. */
    @Test
    public void secondCopyHandsBackItsOwnFileAlone() throws Exception {
        run.init(null, null);
        List<List<MPMediaFile>> replies = new ArrayList<>();
        FileCopyHelper helper = new FileCopyHelper(run.app, replies::add);
        for (String name : List.of("one", "two")) {
            File picked = new File(run.app.getFilesDir(), name + ".png");
            Files.write(picked.toPath(), name.getBytes(StandardCharsets.UTF_8));
            int before = replies.size();
            helper.copyFiles(Uri.fromFile(picked));
            MiniProgramTestRun.waitFor(() -> replies.size() == before + 1);
        }
        assertEquals(1, replies.get(1).size());
        assertEquals("two", new String(Files.readAllBytes(new File(replies.get(1).get(0).getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
