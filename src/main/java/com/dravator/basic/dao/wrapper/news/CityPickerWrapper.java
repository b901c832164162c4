package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.ChannelBean;
import java.util.List;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface CityPickerWrapper {

    interface View extends IBaseView<Presenter> {

        void handleCityChannels(List<ChannelBean> provinceList);

        void handleSearchCityChannels(List<ChannelBean> cityList);
    }

    interface Presenter extends IBasePresenter {

        void getCityChannels();

        void searchCityChannels(String cityName);
    }
}
