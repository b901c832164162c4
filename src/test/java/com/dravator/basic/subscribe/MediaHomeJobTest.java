package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.subscribe.GetMediaInfoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.GetMediaInfoWarpper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * A media account's home page: its details, and following then unfollowing it from there, which
 * the details show when the page asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MediaHomeJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<MediaBean> infos = new ArrayList<>();
    private final List<CommonResponse> follows = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private GetMediaInfoPresenter presenter;

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
        presenter = new GetMediaInfoPresenter(RuntimeEnvironment.getApplication(), new GetMediaInfoWarpper.View() {
            @Override
            public void handleAddSubscribe(CommonResponse response) {
                follows.add(response);
            }

            @Override
            public void handleChannelListByCode(ChannelListResult result) {
            }

            @Override
            public void handleDelSubscribe(CommonResponse response) {
                follows.add(response);
            }

            @Override
            public void handleMediaInfo(MediaBean mediaBean) {
                infos.add(mediaBean);
            }

            @Override
            public void handleOtherSiteMedia(MediaBean mediaBean) {
            }

            @Override
            public void setPresenter(GetMediaInfoWarpper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
    }

    private MediaBean open() throws InterruptedException {
        infos.clear();
        GetMediaInfoParams params = new GetMediaInfoParams();
        params.mediaId = "m2";
        presenter.getMediaInfo(params);
        ServerSession.waitFor(infos);
        return infos.get(0);
    }

    private void follow(boolean follow) throws InterruptedException {
        follows.clear();
        FollowMediaParams params = new FollowMediaParams();
        params.setMediaId("m2");
        if (follow) {
            presenter.addSubscribe(params);
        } else {
            presenter.delSubscribe(params);
        }
        ServerSession.waitFor(follows);
    }

    @Test
    public void followingAndUnfollowingShowInTheAccountsDetails() throws Exception {
        MediaBean before = open();
        assertEquals(errors.toString(), "River Sports Club", before.getMediaName());
        assertEquals(0, before.getIsSubScribe());

        follow(true);
        assertEquals(errors.toString(), 1, open().getIsSubScribe());

        follow(false);
        assertEquals(errors.toString(), 0, open().getIsSubScribe());
    }
}
