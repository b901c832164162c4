/*
 * Declares the translation-message contract used by TranslationMsgPresenter: the presenter takes
 * UserPhoneListParams, and the view receives the resulting list, or errors through its base
 * interface.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.model.response.user.TranslationMsgListBean;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

import mvp.BasePresenter2;

/**
 * 描述:TranslationMsgWrapper MVP中的 View & Presenter 接口
 */
public interface TranslationMsgWrapper {
    interface View extends IBaseView<TranslationMsgWrapper.Presenter> {
        void handleTranslationMsgList(List<TranslationMsgListBean> list);
    }

    interface Presenter extends BasePresenter2 {
        void getTranslationMsgList(UserPhoneListParams params);

        void onStart();

        @Override
        void onDestroy();
    }
}
