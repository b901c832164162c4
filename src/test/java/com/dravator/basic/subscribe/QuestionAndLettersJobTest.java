package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.CreateMessageParams;
import com.dravator.basic.dao.model.params.subscribe.CreateQuestionParams;
import com.dravator.basic.dao.model.params.subscribe.QueryMessageByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.InputQuestionResponse;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean;
import com.dravator.basic.dao.presenter.subscribe.InputQuestionPresenter;
import com.dravator.basic.dao.presenter.subscribe.MediaPLettersListPresenter;
import com.dravator.basic.dao.presenter.subscribe.PrivateLettersPresenter;
import com.dravator.basic.dao.wrapper.subscribe.InputQuestionWrapper;
import com.dravator.basic.dao.wrapper.subscribe.MediaPLettersListWrapper;
import com.dravator.basic.dao.wrapper.subscribe.PrivateLettersWrapper;
import com.dravator.basic.subscribe.activity.QuestionDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * Asking a media account: a question put to it is shown on its detail screen, and a private letter
 * sent to it is listed among the account's letters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class QuestionAndLettersJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<String> errors = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
    }

    @Test
    public void anAskedQuestionIsReadBackInItsDetail() throws Exception {
        List<InputQuestionResponse> asked = new ArrayList<>();
        InputQuestionPresenter ask = new InputQuestionPresenter(RuntimeEnvironment.getApplication(), new InputQuestionWrapper.View() {
            @Override
            public void handleCreateQuestion(InputQuestionResponse response) {
                asked.add(response);
            }

            @Override
            public void handleUploadFile(InputQuestionResponse response) {
            }

            @Override
            public void handleRecord(InputQuestionResponse response) {
            }

            @Override
            public void handleAnswerQuestion(InputQuestionResponse response) {
            }

            @Override
            public void setPresenter(InputQuestionWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
        CreateQuestionParams question = new CreateQuestionParams();
        question.setMediaId("m1");
        question.setContent("Is the library open on Sunday?");
        ask.createQuestion(question);
        ServerSession.waitFor(asked);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class);
        open.putExtra("id", asked.get(0).getId());
        open.putExtra("mediaId", "m1");
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        TextView shown = screen.findViewById(R.id.tv_question_content);
        long deadline = System.currentTimeMillis() + 10_000;
        while (shown.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals(errors.toString(), "Is the library open on Sunday?", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    @Test
    public void aSentLetterIsListedAmongTheAccountsLetters() throws Exception {
        List<CommonResponse> sent = new ArrayList<>();
        PrivateLettersPresenter letters = new PrivateLettersPresenter(RuntimeEnvironment.getApplication(), new PrivateLettersWrapper.View() {
            @Override
            public void handleCreateMessage(CommonResponse response) {
                sent.add(response);
            }

            @Override
            public void handleAnswerMessage(InputQuestionResponse response) {
            }

            @Override
            public void handleEditAnswerMessage(CommonResponse response) {
            }

            @Override
            public void handleAnswerQuestion(InputQuestionResponse response) {
            }

            @Override
            public void handleEditAnswerQuestion(CommonResponse response) {
            }

            @Override
            public void handleRecord(InputQuestionResponse response) {
            }

            @Override
            public void setPresenter(PrivateLettersWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
        CreateMessageParams letter = new CreateMessageParams();
        letter.mediaId = "m2";
        letter.content = "When is the next race?";
        letters.createMessage(letter);
        ServerSession.waitFor(sent);

        List<QueryMessageByMediaBean> listed = new ArrayList<>();
        MediaPLettersListPresenter list = new MediaPLettersListPresenter(RuntimeEnvironment.getApplication(), new MediaPLettersListWrapper.View() {
            @Override
            public void handleQueryGiveMeMessage(QueryMessageByMediaBean result) {
                listed.add(result);
            }

            @Override
            public void setPresenter(MediaPLettersListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
        QueryMessageByMediaParams byMedia = new QueryMessageByMediaParams();
        byMedia.mediaId = "m2";
        byMedia.pageNum = 1;
        byMedia.pageSize = 10;
        list.queryMessageByMedia(byMedia);
        ServerSession.waitFor(listed);

        assertEquals(errors.toString(), 1, listed.get(0).getList().size());
        assertEquals("When is the next race?", listed.get(0).getList().get(0).getContent());
        assertEquals("Reader", listed.get(0).getList().get(0).getUserName());
    }
}
