package com.dravator.basic.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.logic.news.AddCommentLogic;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.news.detail.NewsCommentDetailActivity;
import com.dravator.basic.news.detail.NewsCommentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The comments of a news item, opened from the comment button of its article, photo or video
 * page (each page opened by its route, as a list item opens it): the list shows what readers
 * posted on that item; a reader comments, replies to the comment, opens its replies and deletes
 * the comment, which is theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class DetailCommentsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);

    @Before
    public void signIn() throws Exception {
        SignedInReader.signInForScreens(server.server().baseUrl());
    }

    @After
    public void signOut() {
        SignedInReader.signOut();
    }

    /** Opens the item's page by its route and taps the comment button of its bottom bar. */
    private void openCommentsOf(String id, int contentType) {
        NewsItemBean item = new NewsItemBean();
        item.setId(id);
        item.setContentType(contentType);
        NavigationUtils.openNewsDetail(null, RuntimeEnvironment.getApplication(), null, item, null, "11", "Headlines", false);
        waitUntil(() -> screen.find("#cl_bottom_comment") != null);
        screen.perform("tap:#cl_bottom_comment");
        waitUntil(() -> screen.current() instanceof NewsCommentsActivity);
    }

    private void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }
        assertTrue("timed out; " + screen.current() + " shows " + screen.visibleTexts(), done.getAsBoolean());
    }

    @Test
    public void eachPagesCommentButtonListsTheCommentsPostedOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[][] items = {{"1001", "1"}, {"2001", "2"}, {"3001", "4"}};
        for (String[] item : items) {
            AddCommentParams comment = new AddCommentParams();
            comment.setContentId(item[0]);
            comment.setTxt("A word on item " + item[0]);
            new AddCommentLogic(app, comment).execute();

            openCommentsOf(item[0], Integer.parseInt(item[1]));
            waitUntil(() -> screen.find("A word on item " + item[0]) != null);
            screen.perform("back");
            screen.perform("back");
        }
    }

    @Test
    public void aCommentWithMoreRepliesThanShownOffersToShowMore() {
        Application app = RuntimeEnvironment.getApplication();
        AddCommentParams comment = new AddCommentParams();
        comment.setContentId("1001");
        comment.setTxt("Who fixed the lights");
        String id = ((AddCommentResponse) new AddCommentLogic(app, comment).execute()).getComment().getId();
        for (String text : new String[]{"The city", "Last week", "At night"}) {
            AddCommentParams reply = new AddCommentParams();
            reply.setContentId("1001");
            reply.setTxt(text);
            reply.setReplyId(id);
            reply.setFirstCommentId(id);
            new AddCommentLogic(app, reply).execute();
        }
        openCommentsOf("1001", 1);
        // the list shows two of the three replies and an entry for the rest
        waitUntil(() -> screen.find("展开更多") != null);
    }

    /** Types the text into the comment pop-up that is open and sends it. */
    private void send(String text) {
        screen.perform("type:#et_comment=" + text);
        screen.perform("tap:#tv_reply");
        waitUntil(() -> screen.find(text) != null);
    }

    @Test
    public void aReaderCommentsRepliesOpensTheRepliesAndDeletesTheComment() {
        openCommentsOf("1002", 1);
        waitUntil(() -> screen.find("暂无评论") != null);

        screen.perform("tap:#tv_comment");
        send("The bridge is a fine ride");
        assertNull(screen.find("暂无评论"));
        screen.perform("tap:回复");
        send("Even in the rain");

        screen.perform("tap:Even in the rain");
        waitUntil(() -> screen.current() instanceof NewsCommentDetailActivity);
        waitUntil(() -> screen.find("Even in the rain") != null);
        screen.perform("back");

        screen.perform("tap:#iv_more");
        screen.perform("tap:删除");
        screen.perform("tap:删除");
        waitUntil(() -> screen.find("The bridge is a fine ride") == null);
        assertNotNull(screen.find("暂无评论"));
    }

    @Test
    public void theOwnerDeletesTheCommentOnItsRepliesPageOnceItsReplyIsGone() {
        openCommentsOf("1003", 1);
        waitUntil(() -> screen.find("暂无评论") != null);
        screen.perform("tap:#tv_comment");
        send("Where is the new stop");
        screen.perform("tap:回复");
        send("By the library");
        screen.perform("tap:By the library");
        waitUntil(() -> screen.current() instanceof NewsCommentDetailActivity);
        Activity page = screen.current();
        waitUntil(() -> screen.find("By the library") != null);

        View row = screen.find("By the library");
        while (row.findViewById(R.id.iv_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_more).performClick();
        screen.settle(500);
        screen.perform("tap:删除");
        screen.perform("tap:删除");
        waitUntil(() -> screen.find("By the library") == null);

        screen.perform("tap:#iv_more");
        screen.perform("tap:删除");
        screen.perform("tap:删除");
        waitUntil(page::isFinishing);
    }
}
