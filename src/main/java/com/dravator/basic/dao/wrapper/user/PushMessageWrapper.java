/*
 * Declares the push-message contract: the presenter loads pages by number through getPushList, and
 * the view shows each page, optionally scrolling to the top, and hides its loading indicator.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

import mvp.BasePresenter2;

/**
 * 类的介绍：PushMessageWrapper MVP中的 View & Presenter 接口
 */
public interface PushMessageWrapper {
    interface View extends IBaseView<PushMessageWrapper.Presenter> {

        void showPushMessageList(List<PushMsgChildEntity> data, boolean needScroll2Top);

        void hideLoading();
    }

    interface Presenter extends BasePresenter2 {
        void getPushList(int pageNum);

        void onStart();
        @Override
        void onDestroy();
    }
}
