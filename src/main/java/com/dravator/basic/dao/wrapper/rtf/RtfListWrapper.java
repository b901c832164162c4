package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;
import java.util.List;
import java.util.Map;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface RtfListWrapper {

    interface View extends IBaseView<Presenter> {
        default void handleNewsLiveProgramList(NewsLiveProgramResponse result) {}
        default void handleVodProgramList(VodProgramListResult result) {}

        default void handleChannelNewsList(Map<String, ChannelBean> map, List<NewsContentResult> list) {}

        void handleChoiceListResult(ChoiceListResult result);

        default void handleEPGResult(EPGResult epgResult) {}

        void handleLiveListResult(LiveListResult liveListResult);

        default void handleVodClassificationResult(VodProgramBaseResult result) {}

        default void handleVodIsClassification(VodIsClassificationResult result) {}
    }

    interface Presenter extends IBasePresenter {

        void requestChannelListByCode(ChannelListParams params);

        void requestChoiceList(ChoiceListParams params);

        void requestEPG(EPGParams params);

        void requestLiveList(LiveListParams params);

        void requestLiveProgram(NewsLiveProgramParams params);

        void requestVodClassificationList(ChoiceListParams params);

        void requestVodIsClassification(LiveListParams params);

        void requestVodNoCategoryList(ChoiceListParams params);

        void requestVodProgramList(VodProgramListParams params);
    }
}
