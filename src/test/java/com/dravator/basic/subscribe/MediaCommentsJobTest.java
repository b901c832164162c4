package com.dravator.basic.subscribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.subscribe.activity.MCommentsActivity;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StandInServerRule;

/**
 * A media account's article with its comments: a signed-in reader comments from the article's
 * bottom bar, and the article, opened again, lists the comment under the reader's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MediaCommentsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aPostedCommentIsListedWhenTheArticleIsOpenedAgain() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
        MediaNewsDetailActivity article = open();
        article.findViewById(R.id.tv_bottom_comment).performClick();
        CommentView2 input = (CommentView2) ShadowDialog.getLatestDialog();
        // the dialog's window is see-through: the box's own background hides the bottom bar under it
        View box = (View) input.editText.getParent();
        assertTrue("the box is opaque", box.getBackground() != null && box.getBackground().getOpacity() == PixelFormat.OPAQUE);
        input.editText.setText("Good news for our street");
        input.replyButton.performClick();
        // Publish closes the dialog at once: the article opens again once the server's first page lists the comment
        ServerSession.idleUntil(() -> firstPageLists(server.baseUrl(), "Good news for our street"));

        View again = open().getWindow().getDecorView();
        ServerSession.idleUntil(() -> ScreenDriver.findText(again, "Good news for our street") != null);
        assertNotNull("the comment is listed", ScreenDriver.findText(again, "Good news for our street"));
        assertNotNull("under the reader's name", ScreenDriver.findText(again, "Reader"));
    }

    @Test
    public void aPullOnAShieldedArticlesCommentsEnds() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        CommentActionBean shielded = new CommentActionBean();
        shielded.setId("9001");
        shielded.setIsShield(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCommentsActivity.class)
                .putExtra("comment_article", shielded);
        MCommentsActivity comments = Robolectric.buildActivity(MCommentsActivity.class, intent).setup().get();
        SmartRefreshLayout pull = comments.findViewById(R.id.smart_refresh);

        pull.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse("the refresh ends", pull.isRefreshing());
    }

    /** Whether the article's first page of comments, as the server lists it, holds the text. */
    private static boolean firstPageLists(String baseUrl, String text) {
        Request request = new Request.Builder().url(baseUrl + "mpapi/api/mp/comment/getCommentList?id=9001&pageNum=1").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string().contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The article as the account's news list opens it, once its detail has come and its body is in
     * place (the empty view is hidden from the start, and Publish drops a comment until the detail has come).
     */
    private static MediaNewsDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNewsDetailActivity.class)
                .putExtra("newsItemBean", new NewsItemBean("9001", 11));
        MediaNewsDetailActivity article = Robolectric.buildActivity(MediaNewsDetailActivity.class, intent).setup().get();
        ViewGroup body = article.findViewById(R.id.frame_layout);
        ServerSession.idleUntil(() -> body.getChildCount() > 0);
        return article;
    }
}
