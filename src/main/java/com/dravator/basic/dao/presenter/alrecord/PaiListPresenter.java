package com.dravator.basic.dao.presenter.alrecord;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.record.CanPaiPaiLogic;
import com.dravator.basic.dao.logic.record.CreateMediaIdLogic;
import com.dravator.basic.dao.logic.record.GetMyPaipaiListLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.ObtainAllPaiLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper;

/**
 * The pai-pai lists (everyone's posts, or one account's), whether the user may post, the
 * registration of the user's media account, the user's details and the deletion of the user's
 * posts. Replies are routed by the logic class name.
 */
public class PaiListPresenter extends BasePresenter<PaiListWrapper.View> implements PaiListWrapper.Presenter {

    public PaiListPresenter(Context context, PaiListWrapper.View view) {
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
    public void requestCanPaiPai(CommonParams params) {
        request(params, CanPaiPaiLogic.class);
    }

    @Override
    public void requestMediaId(CommonParams params) {
        request(params, CreateMediaIdLogic.class);
    }

    @Override
    public void getUserInfoDetail(UserInfoParams params) {
        request(params, UserInfoLogic.class);
    }

    /** Deletes the posts of the ids, joined by commas. */
    @Override
    public void deleteMyPaiPai(String ids) {
        DeletePaiPaiParams params = new DeletePaiPaiParams();
        params.setId(ids);
        request(params, DeletePaiPaiLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (ObtainAllPaiLogic.class.getName().equals(logic) || GetMyPaipaiListLogic.class.getName().equals(logic)) {
            mView.handlePaiList((NewsContentResult) reply);
        } else if (CanPaiPaiLogic.class.getName().equals(logic)) {
            mView.handleCanPaipai((CanPaiPaiResponse) reply);
        } else if (CreateMediaIdLogic.class.getName().equals(logic)) {
            mView.handleRegisterMediaId((MediaIdCreateResponse) reply);
        } else if (UserInfoLogic.class.getName().equals(logic)) {
            mView.handleUserInfo((UserInfoBean) reply);
        } else if (DeletePaiPaiLogic.class.getName().equals(logic)) {
            mView.handleDelMyPaiPai();
        }
    }

    /**
     * The server's refusal of the posting check (a status other than 200) is its answer, not a
     * failure: the view gets it to offer the terms.
     */
    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        if (netError && CanPaiPaiLogic.class.getName().equals(logic)) {
            CanPaiPaiResponse refused = new CanPaiPaiResponse();
            refused.status = code;
            refused.msg = msg;
            mView.handleCanPaipai(refused);
        } else {
            super.handleError(netError, logic, code, msg);
        }
    }
}
