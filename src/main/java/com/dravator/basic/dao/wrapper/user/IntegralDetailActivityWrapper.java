package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The points page: the signed-in user's points and level.
 */
public interface IntegralDetailActivityWrapper {

    interface View extends IBaseView<Presenter> {

        void handlePersonalIntegral(PersonalIntegralResponse response);
    }

    interface Presenter extends IBasePresenter {

        void getPersonalIntegral();
    }
}
