package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.rtf.RequestAllProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.logic.rtf.RequestRftActivityListLogic;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftWithOutLiveWrapper;

/**
 * The program page of a channel without a live stream: its programs page by page, the chosen
 * program's details, the channel's activities and the play count.
 */
public class RftWithOutLivePresenter extends BasePresenter<RftWithOutLiveWrapper.View> implements RftWithOutLiveWrapper.Presenter {

    public RftWithOutLivePresenter(Context context, RftWithOutLiveWrapper.View view) {
        super(context, view);
    }

    @Override
    public void addPlayCount(VodIdParams params) {
        ProgramVodDetailPresenter.addPlayCount(params.getMap());
    }

    @Override
    public void requestActivityResult(RftActivityParams params) {
        request(params, RequestRftActivityListLogic.class);
    }

    @Override
    public void requestProgramList(ProgramListParams params) {
        request(params, RequestAllProgramListLogic.class);
    }

    @Override
    public void requestRTFProgramInfo(String programId) {
        RTFProgramInfoParams params = new RTFProgramInfoParams();
        params.setProgramId(programId);
        request(params, RequestRTFLiveInfoLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (RequestAllProgramListLogic.class.getName().equals(logic)) {
            mView.handleChoiceListResult((ChoiceListResult) reply);
        } else if (RequestRTFLiveInfoLogic.class.getName().equals(logic)) {
            mView.handleRTFLiveInfo((RTFLiveInfoResult) reply);
        } else if (RequestRftActivityListLogic.class.getName().equals(logic)) {
            mView.handleActivityResult((RftBaseActivityResult) reply);
        }
    }
}
