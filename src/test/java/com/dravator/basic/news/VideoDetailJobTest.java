package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.AddCommentLogic;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.news.detail.VideoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The video page (route /news/videoDetail), opened on a video by its id: the video's detail comes
 * from the server, the page shows its title and the player is set up on the video's address; its top
 * share opens the share sheet; a reader likes a comment and takes the like back, and replies to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class VideoDetailJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    @Test
    public void theVideoShowsItsTitleAndPlaysItsAddress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("contentId", "3001").putExtra("contentType", 4);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        XYVideoPlayer player = activity.findViewById(R.id.video_view);

        long deadline = System.currentTimeMillis() + 10_000;
        while (player.getPlayUrl() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(server.server().baseUrl() + "media/video-3001.mp4", player.getPlayUrl());
        assertTrue(String.valueOf(title.getText()), title.getText().toString().contains("the river clean-up day"));
    }

    @Test
    public void theTopShareOpensTheShareSheet() throws ReflectiveOperationException {
        // The share sheet's last click time is kept for the process, but each test's clock starts again.
        Field lastClick = FastClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("contentId", "3001").putExtra("contentType", 4).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitUntil(screen, () -> screen.find("the river clean-up day") != null);

        screen.perform("tap:#iv_audio_detail_share");

        assertNotNull(screen.find("复制链接"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aReaderLikesACommentTakesTheLikeBackAndReplies() throws Exception {
        SignedInReader.signInForScreens(server.server().baseUrl());
        try {
            AddCommentParams comment = new AddCommentParams();
            comment.setContentId("3001");
            comment.setTxt("Well done, everyone");
            new AddCommentLogic(RuntimeEnvironment.getApplication(), comment).execute();
            ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);
            RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                    .putExtra("contentId", "3001").putExtra("contentType", 4).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            waitUntil(screen, () -> screen.find("the river clean-up day") != null);
            for (int i = 0; i < 6 && screen.find("Well done, everyone") == null; i++) {
                screen.perform("scroll");
            }

            screen.perform("tap:#tv_comment_praise");
            waitUntil(screen, () -> "1".contentEquals(((TextView) screen.find("#tv_comment_praise")).getText()));
            screen.perform("tap:#tv_comment_praise");
            waitUntil(screen, () -> "0".contentEquals(((TextView) screen.find("#tv_comment_praise")).getText()));
            screen.perform("tap:#iv_comment_action");

            assertTrue(String.valueOf(((EditText) screen.find("#et_comment")).getHint()).startsWith("回复"));
        } finally {
            SignedInReader.signOut();
        }
    }

    private static void waitUntil(ScreenDriver screen, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }
        assertTrue("timed out; the screen shows " + screen.visibleTexts(), done.getAsBoolean());
    }
}
