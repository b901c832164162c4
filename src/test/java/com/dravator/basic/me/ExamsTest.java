package com.dravator.basic.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.user.ExamListParams;
import com.dravator.basic.dao.model.response.user.ExamListBean;
import com.dravator.basic.dao.model.response.user.ExamScoreListBean;
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean;
import com.dravator.basic.dao.presenter.user.ExamListPresenter;
import com.dravator.basic.dao.wrapper.user.ExamListWrapper;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.activity.ExaminationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The exams list, through the presenter that its page runs: the exams of the chosen type come
 * back, those of other types do not; the answer book's page shows the user's standing, and its
 * random quiz section opens the exams of type 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExamsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theExamsOfTheChosenTypeAreListed() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        List<ExamListBean> lists = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        ExamListPresenter presenter = new ExamListPresenter(RuntimeEnvironment.getApplication(), new ExamListWrapper.View() {
            @Override
            public void handleExamList(ExamListBean response) {
                lists.add(response);
            }

            @Override
            public void handleExamSpecialList(ExamSpecialListBean response) {
            }

            @Override
            public void handleQuestionAndAnswer(ExamScoreListBean response) {
            }

            @Override
            public void setPresenter(ExamListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code);
            }
        });
        ExamListParams params = new ExamListParams();
        params.setType(1);
        params.setPageNum(1);
        params.setPageSize(10);

        presenter.getExamList(params);
        for (int i = 0; i < 400 && lists.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals(2, lists.get(0).getList().size());
        assertEquals("Road safety quiz", lists.get(0).getList().get(0).getTitle());
        assertEquals("City history quiz", lists.get(0).getList().get(1).getTitle());
    }

    @Test
    public void theAnswerBookShowsTheUsersPointsAndAnsweredSets() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        ExaminationActivity book = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        TextView points = book.findViewById(R.id.tv_score_count);
        SignedIn.waitUntil(() -> points.getText().length() > 0);
        SignedIn.tap(ScreenDriver.findText(book.getWindow().getDecorView(), "Random quiz"));
        UserManager2.getInstance().saveUserInfo(null);

        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", 0));

        assertEquals("14", points.getText().toString());
        assertEquals("2", ((TextView) book.findViewById(R.id.tv_answer_times)).getText().toString());
    }
}
