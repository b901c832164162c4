/*
 * Declares the contract between a news fragment's view and its presenter. The presenter issues the
 * request calls, and the view receives their results through the handle callbacks. A view must
 * implement handleChannelResult. The other callbacks default to doing nothing, so a view overrides
 * only those for the home layout it shows.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import io.reactivex.Observable;

/**
 * 描述:MainNewsFragment MVP中的 View & Presenter 接口
 */
public interface MainNewsFragmentWrapper {
    interface View extends IBaseView<Presenter> {

        void handleChannelResult(ChannelListResult result);

        default void handleHomeResult(MainNewsFragmentPresenter.HomeMergeData result){

        }

        /**
         * Besides the merged data, this hands the view an Observable of the same type, which the
         * view can subscribe to itself.
         */
        default void handleSGYHomeResult(SGYHomeMergeData data,Observable<SGYHomeMergeData> specialZtObservable){

        }

        default void handleSGYUserFrequentServiceResult(MiniProgramBeanResult result){

        }

        default void handleUserFrequentServiceResult(ServiceBeanResult result){

        }

        default void handleSGYServiceResult(SGYHomeMergeData result){

        }
    }

    interface Presenter extends IBasePresenter {

        void cacheChannelResult(ChannelListParams params, ChannelListResult result);

        /**
         * Every method here returns void; results of the request calls reach the View through the
         * callbacks above.
         */
        void requestChannelResult(ChannelListParams params);

        void requestHomeData(String siteId, String columnId, String templateType);

        void requestSGYHomeData(String siteId, String columnId, String watermarkType, String appId, String templateType, String homeTemplate, String serviceUrl, String isOffice);

        void requestZWData(String siteId, String columnId, String templateType);

        void requestJXXWUserFrequentService();

        void requestSGYServiceData(String siteId, String channelId);

        void requestJXXWHomeData(String siteId, String columnId, String watermarkType, String homeTemplate);
    }
}
