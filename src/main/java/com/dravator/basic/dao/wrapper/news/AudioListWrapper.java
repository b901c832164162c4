package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.GetAudiosByAttentionParams;
import com.dravator.basic.dao.model.params.subscribe.GetSubscribeAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface AudioListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddPraise(NewsPraiseBean bean, String newsId);

        void handleAudioListResult(NewsContentResult result);

        void handleCancelPraise(NewsPraiseBean bean, String newsId);

        void handleMediaDetail(MediaBean mediaBean, MediaContentDetailParams params);

        void handleNewsDetailResult(NewsDetailResult result, NewsDetailParams params);
    }

    interface Presenter extends IBasePresenter {

        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void getAudiosByAttention(GetAudiosByAttentionParams params);

        void getAudiosByLatest(GetSubscribeAudioAroundParams params);

        void requestAddMediaPraise(AddPraiseParams addPraiseParams);

        void requestAudioList(GetAudioListParams params);

        void requestCancelMediaPraise(AddPraiseParams addPraiseParams);

        void requestMediaDetail(MediaContentDetailParams contentDetailParams);

        void requestNewsDetailResult(NewsDetailParams params);

        void requestTopicAudioList(GetTopicAudioAroundParams params);
    }
}
