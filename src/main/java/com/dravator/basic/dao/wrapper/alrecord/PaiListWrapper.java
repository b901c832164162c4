package com.dravator.basic.dao.wrapper.alrecord;

import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface PaiListWrapper {

    interface View extends IBaseView<Presenter> {

        void handlePaiList(NewsContentResult result);

        default void handleCanPaipai(CanPaiPaiResponse response) {
        }

        default void handleRegisterMediaId(MediaIdCreateResponse response) {
        }

        default void handleUserInfo(UserInfoBean userInfoBean) {
        }

        default void handleDelMyPaiPai() {
        }
    }

    interface Presenter extends IBasePresenter {

        void requestAllPaiList(ObtainAllPaiParams params);

        void requestMyPaiList(GetMyPaipaiParams params);

        void requestCanPaiPai(CommonParams params);

        void requestMediaId(CommonParams params);

        void getUserInfoDetail(UserInfoParams params);

        void deleteMyPaiPai(String ids);
    }
}
