package com.dravator.basic.dao.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramListLogic;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * A screen's presenter runs its logic class off the main thread; the logic asks the server that
 * the site settings name (AppTheme.baseUrl), and the reply, or the server's refusal, comes back to
 * the view's callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PresenterServerRoundTripTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<VodProgramListResult> lists = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    private RftProgramVodListPresenter presenter() {
        return new RftProgramVodListPresenter(RuntimeEnvironment.getApplication(), new RftProgramVodListWrapper.View() {
            @Override
            public void handleAddProgramComment(BaseResponse response) {
            }

            @Override
            public void handleVodProgramCommentList(RftProgramCommentResult result) {
            }

            @Override
            public void handleVodProgramList(VodProgramListResult result) {
                lists.add(result);
            }

            @Override
            public void handleVodProgramSnippetList(VodProgramListResult result) {
            }

            @Override
            public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code);
            }
        });
    }

    private void requestProgramme(String programId) throws InterruptedException {
        VodProgramListParams params = new VodProgramListParams();
        params.setPageNum(1);
        params.setPageSize(10);
        params.setProgramId(programId);
        presenter().requestVodProgramList(params);
        for (int i = 0; i < 400 && lists.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aProgrammesRecordingsReachTheView() throws Exception {
        requestProgramme("p1");

        assertEquals(errors.toString(), 1, lists.size());
        assertEquals("v2", lists.get(0).getList().get(0).getId());
        assertEquals("v1", lists.get(0).getList().get(1).getId());
    }

    @Test
    public void theServersRefusalReachesTheViewAsAnError() throws Exception {
        requestProgramme("no-such-programme");

        assertTrue(lists.isEmpty());
        assertEquals(RequestVodProgramListLogic.class.getName() + " 404", errors.get(0));
    }
}
