package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface MainActivityWrapper {

    interface View extends IBaseView<Presenter> {

        void handlePopNews(List<PopDataBean> data);

        void handleUserFollowList();

        void handleUserInfo(UserInfoBean userInfo);

        void handleSiteInfoResult(RequestSiteInfoResult result);

        void handleWebStyle(boolean isSuccess);
    }

    interface Presenter extends IBasePresenter {

        void requestAppConfig();

        void requestPopupsNews(PopNewsParams params, boolean isBindPhone);

        void requestSiteInfo();

        void setOpenApp();

        void userInfo(UserInfoParams params);

        void userLocalData(boolean isLogin);
    }
}
