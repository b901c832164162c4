package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.VodMoreListParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface VodMoreListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleChoiceListResult(ChoiceListResult result);
    }

    interface Presenter extends IBasePresenter {

        void requestChoiceList(VodMoreListParams params);

        void requestVodNoCategoryList(ChoiceListParams params);
    }
}
