package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface RftWithOutLiveWrapper {

    interface View extends IBaseView<Presenter> {

        void handleActivityResult(RftBaseActivityResult result);

        void handleChoiceListResult(ChoiceListResult result);

        void handleGetUserSig(NewsLiveUserSigBean result);

        void handleRTFLiveInfo(RTFLiveInfoResult result);
    }

    interface Presenter extends IBasePresenter {

        void addPlayCount(VodIdParams params);

        void requestActivityResult(RftActivityParams params);

        void requestProgramList(ProgramListParams params);

        void requestRTFProgramInfo(String programId);
    }
}
