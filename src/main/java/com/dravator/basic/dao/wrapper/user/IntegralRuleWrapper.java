package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.IntegralRuleParams;
import com.dravator.basic.dao.model.response.integral.IntegralRuleResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The points rules page.
 */
public interface IntegralRuleWrapper {

    interface View extends IBaseView<Presenter> {

        void handleIntegral(IntegralRuleResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestIntegralRule(IntegralRuleParams params);
    }
}
