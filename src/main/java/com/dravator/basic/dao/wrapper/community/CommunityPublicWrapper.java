package com.dravator.basic.dao.wrapper.community;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.community.NeighborPublicParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The page that publishes a new community post.
 */
public interface CommunityPublicWrapper {

    interface View extends IBaseView<Presenter> {

        void handleSubmitBurstResult(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void setCommunityPublicData(NeighborPublicParams params);
    }
}
