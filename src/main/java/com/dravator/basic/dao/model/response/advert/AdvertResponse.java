package com.dravator.basic.dao.model.response.advert;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.List;
import java.util.Map;

/**
 * The site's adverts (the advert JSON that the site info names): the splash adverts, and for each
 * channel id the adverts of that channel.
 */
public class AdvertResponse extends BaseResponse {

    private SplashADResult splash;
    private Map<String, ChannelAdverts> channels;

    public SplashADResult getSplash() {
        return splash;
    }

    public Map<String, ChannelAdverts> getChannels() {
        return channels;
    }

    /** The adverts of one channel. */
    public static class ChannelAdverts {
        /** Adverts placed in the news list; each item's position is its index in the feed. */
        private List<NewsItemBean> list;
        private AdvertBean detail;
        private AdvertBean video;
        private AdvertBean pause;
        private List<PopDataBean> floats;
        private List<PopDataBean> pops;

        public List<NewsItemBean> getList() {
            return list;
        }

        public AdvertBean getDetail() {
            return detail;
        }

        public AdvertBean getVideo() {
            return video;
        }

        public AdvertBean getPause() {
            return pause;
        }

        public List<PopDataBean> getFloats() {
            return floats;
        }

        public List<PopDataBean> getPops() {
            return pops;
        }
    }
}
