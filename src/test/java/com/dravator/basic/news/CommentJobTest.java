package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.presenter.news.CommentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.TextFlag;
import stubs.server.StandInServerRule;

/**
 * The comment screens' presenter (the one-argument form that hands replies to the screen's
 * listeners): a signed-in reader posts a comment on an item and replies to it, the item's list
 * shows them, a praise counts, and the reader deletes the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CommentJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<CommentBean> posted = new ArrayList<>();
    private final List<CommentListResult> lists = new ArrayList<>();
    private final List<Integer> praises = new ArrayList<>();
    private final List<String> deleted = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void signInAtTheServer() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        SignedInReader.signIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        SignedInReader.signOut();
    }

    @Subscribe
    public void onDeleted(TextFlag flag) {
        deleted.add(flag.getText());
    }

    private CommentPresenter presenter() {
        CommentPresenter presenter = new CommentPresenter(RuntimeEnvironment.getApplication());
        presenter.setCommentCallback(new CommentPresenter.CommentCallback() {
            @Override
            public void addCommentSuccess(String msg, CommentBean comment, String replyId) {
                posted.add(comment);
            }

            @Override
            public void addCommentSuccess(String msg, CommentBean comment, AddCommentParams params) {
                posted.add(comment);
            }

            @Override
            public void addCommentFailure(int code, String msg) {
                errors.add(code + " " + msg);
            }
        });
        presenter.setCommentAddView(new CommentPresenter.CommentAddView() {
            @Override
            public void handleNormalComments(CommentListResult result) {
                lists.add(result);
            }

            @Override
            public void handleNormalChildComments(CommentListResult result) {
            }

            @Override
            public void handleRequestError(String msg, int code) {
                errors.add(code + " " + msg);
            }
        });
        presenter.setAddCommentListener(new CommentPresenter.AddCommentListener() {
            @Override
            public void praiseSuccess(int praiseNum, int level, String id) {
                praises.add(praiseNum);
            }

            @Override
            public void delPraiseSuccess(int praiseNum, int level, String id) {
            }

            @Override
            public void handleErrorMsg(int code, String msg) {
                errors.add(code + " " + msg);
            }
        });
        return presenter;
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aReaderCommentsRepliesPraisesAndDeletes() throws Exception {
        CommentPresenter presenter = presenter();

        AddCommentParams comment = new AddCommentParams();
        comment.setContentId("1001");
        comment.setTxt("Good to see the bridge open");
        presenter.addComment(comment);
        waitUntil(() -> posted.size() == 1);
        String first = posted.get(0).getId();

        AddCommentParams reply = new AddCommentParams();
        reply.setContentId("1001");
        reply.setTxt("It took long enough");
        reply.setReplyId(first);
        reply.setFirstCommentId(first);
        presenter.addComment(reply);
        waitUntil(() -> posted.size() == 2);

        GetFirstCommentListParams list = new GetFirstCommentListParams();
        list.setId("1001");
        presenter.loadFirstCommentList(list);
        waitUntil(() -> lists.size() == 1);
        CommentBean shown = lists.get(0).getList().get(0);
        assertEquals("Good to see the bridge open", shown.getTxt());
        assertEquals("It took long enough", shown.getChildList().get(0).getTxt());

        NormalCommentPraiseParams praise = new NormalCommentPraiseParams();
        praise.setCommentId(first);
        presenter.praiseComment(true, praise);
        waitUntil(() -> praises.size() == 1);
        assertEquals(1, (int) praises.get(0));

        presenter.deleteComment(posted.get(1).getId(), true);
        waitUntil(() -> deleted.size() == 1);
        assertEquals(posted.get(1).getId(), deleted.get(0));
    }
}
