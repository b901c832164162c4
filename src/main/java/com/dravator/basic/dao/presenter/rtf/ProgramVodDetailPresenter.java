package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestChannelProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.logic.rtf.RequestRftActivityListLogic;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;

import java.util.HashMap;

import app.api.RtfApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The live and on-demand program pages: channel or program details, the channel's programs, its
 * activities, the IM user sign, and the play count of an episode.
 */
public class ProgramVodDetailPresenter extends BasePresenter<ProgramVodDetailWrapper.View> implements ProgramVodDetailWrapper.Presenter {

    public ProgramVodDetailPresenter(Context context, ProgramVodDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void addPlayCount(VodIdParams params) {
        addPlayCount(params.getMap());
    }

    /**
     * Counts one play; the reply is not shown.
     */
    static void addPlayCount(HashMap<String, String> map) {
        RetrofitManager.getInstance().create(RtfApi.class).addPlayCount(map).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void getUserSig(LiveUserSignParams params) {
        request(params, GetRftImUserSignLogic.class);
    }

    @Override
    public void requestActivityResult(RftActivityParams params) {
        request(params, RequestRftActivityListLogic.class);
    }

    @Override
    public void requestRTFLiveInfo(RTFLiveInfoParams params) {
        request(params, RequestRTFLiveInfoLogic.class);
    }

    @Override
    public void requestRTFProgramInfo(RTFProgramInfoParams params) {
        request(params, RequestRTFLiveInfoLogic.class);
    }

    @Override
    public void requestVodProgramList(ProgramListParams params) {
        request(params, RequestChannelProgramListLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestRTFLiveInfoLogic.class.getName().equals(logic)) {
            mView.handleRTFLiveInfo((RTFLiveInfoResult) reply);
        } else if (RequestChannelProgramListLogic.class.getName().equals(logic)) {
            mView.handleVodProgramList((ProgramListResult) reply);
        } else if (RequestRftActivityListLogic.class.getName().equals(logic)) {
            mView.handleActivityResult((RftBaseActivityResult) reply);
        } else if (GetRftImUserSignLogic.class.getName().equals(logic)) {
            mView.handleGetUserSig((NewsLiveUserSigBean) reply);
        }
    }
}
