package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.record.GetMyPaipaiListLogic;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.GetMediaNewsListByTypeLogic;
import com.dravator.basic.dao.logic.subscribe.MediaAddCollectLogic;
import com.dravator.basic.dao.logic.subscribe.MediaAddPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.MediaDelCollectLogic;
import com.dravator.basic.dao.logic.subscribe.MediaDelPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.ObtainAllPaiLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.logic.subscribe.RequestOtherSiteLogic;
import com.dravator.basic.dao.logic.subscribe.RequestShortVideoBindDataLogic;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaShortVideoWrapper;

/**
 * The vertical short-video list of a media account or of pai-pai posts: loading pages, details and bind data, praise, collect, follow, and publishing or deleting the user's own posts.
 */
public class MediaShortVideoPresenter extends BasePresenter<MediaShortVideoWrapper.View> implements MediaShortVideoWrapper.Presenter {

    public MediaShortVideoPresenter(Context context, MediaShortVideoWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestAllPaiList(ObtainAllPaiParams params) {
        request(params, ObtainAllPaiLogic.class);
    }

    @Override
    public void requestMyPaiList(GetMyPaipaiParams params) {
        request(params, GetMyPaipaiListLogic.class);
    }

    @Override
    public void requestMediaNewsList(GetContentListByTypeParams params) {
        request(params, GetMediaNewsListByTypeLogic.class);
    }

    @Override
    public void requestMediaDetail(MediaContentDetailParams params) {
        request(params, RequestMediaContentDetailLogic.class);
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void requestVideoBindData(ShortVideoParams params) {
        request(params, RequestShortVideoBindDataLogic.class);
    }

    @Override
    public void requestOtherSiteInfo(OtherSiteParams params) {
        request(params, RequestOtherSiteLogic.class);
    }

    @Override
    public void publishPaiPai(PublishPaipaiParams params) {
        request(params, PublishPaiPaiLogic.class);
    }

    @Override
    public void deletePaiPai(DeletePaiPaiParams params) {
        request(params, DeletePaiPaiLogic.class);
    }

    @Override
    public void mediaAddCollect(MediaAddCollectParams params) {
        request(params, MediaAddCollectLogic.class);
    }

    @Override
    public void mediaDelCollect(MediaAddCollectParams params) {
        request(params, MediaDelCollectLogic.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        request(params, MediaAddPraiseLogic.class);
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        request(params, MediaDelPraiseLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (ObtainAllPaiLogic.class.getName().equals(logic)
                || GetMyPaipaiListLogic.class.getName().equals(logic)
                || GetMediaNewsListByTypeLogic.class.getName().equals(logic)) {
            mView.handlePaiList((NewsContentResult) reply);
        } else if (RequestMediaContentDetailLogic.class.getName().equals(logic)) {
            mView.handleMediaDetail((MediaBean) reply);
        } else if (RequestNewsDetailLogic.class.getName().equals(logic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        } else if (RequestShortVideoBindDataLogic.class.getName().equals(logic)) {
            mView.handleShortVideoBindDataResult((ShortVideoBindDataResult) reply);
        } else if (RequestOtherSiteLogic.class.getName().equals(logic)) {
            mView.handleOtherSiteInfo((OtherSiteResult) reply, ((OtherSiteParams) params).getOtherSite());
        } else if (PublishPaiPaiLogic.class.getName().equals(logic)) {
            mView.handlePublishPaiPai((CommonResponse) reply);
        } else if (DeletePaiPaiLogic.class.getName().equals(logic)) {
            mView.handleDeletePai((CommonResponse) reply);
        } else if (MediaAddCollectLogic.class.getName().equals(logic)) {
            mView.handleMediaAddCollect(common(reply), ((MediaAddCollectParams) params).getContentId());
        } else if (MediaDelCollectLogic.class.getName().equals(logic)) {
            mView.handleMediaDelCollect(common(reply), ((MediaAddCollectParams) params).getContentId());
        } else if (MediaAddPraiseLogic.class.getName().equals(logic)) {
            mView.handleMediaAddPraise((NewsPraiseBean) reply);
        } else if (MediaDelPraiseLogic.class.getName().equals(logic)) {
            mView.handleMediaDelPraise((NewsPraiseBean) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(logic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(logic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (AddCollectLogic.class.getName().equals(logic)) {
            mView.handleAddCollect((NewsCollectBean) reply, ((AddCollectParams) params).getContentId());
        } else if (CancelCollectLogic.class.getName().equals(logic)) {
            mView.handleCancelCollect((NewsCollectBean) reply, ((CancelCollectParams) params).getContentId());
        } else if (FollowMediaLogic.class.getName().equals(logic)) {
            mView.handleFollowMedia((CommonResponse) reply, (FollowMediaParams) params);
        }
    }

    /**
     * The collect replies of media contents come as collect beans; this screen is told with their
     * status and message only.
     */
    private static CommonResponse common(BaseResponse reply) {
        CommonResponse response = new CommonResponse();
        response.status = reply.status;
        response.msg = reply.msg;
        return response;
    }
}
