package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

/**
 * What the home page of the SGY sites loads at once: its service channels, the user's frequent
 * services, the banner and the channel lists and news lists of its special areas. Each request
 * fills only some of the fields.
 */
public class SGYHomeMergeData {

    private ChannelListResult topServiceResult;
    private ChannelListResult channelListResult;
    private MiniProgramBeanResult frequentServiceResult;
    private List<MiniProgramBean> frequentServiceList;
    private NewsContentResult bannerResult;
    private ChannelListResult mhwyChannelResult;
    private ChannelListResult zjbsChannelResult;
    private NewsContentResult hdzqTopNewsListResult;
    private NewsContentResult hdzqNewsListResult;
    private NewsContentResult dspNewsListResult;

    public ChannelListResult getTopServiceResult() {
        return topServiceResult;
    }

    public void setTopServiceResult(ChannelListResult topServiceResult) {
        this.topServiceResult = topServiceResult;
    }

    public ChannelListResult getChannelListResult() {
        return channelListResult;
    }

    public void setChannelListResult(ChannelListResult channelListResult) {
        this.channelListResult = channelListResult;
    }

    public MiniProgramBeanResult getFrequentServiceResult() {
        return frequentServiceResult;
    }

    public void setFrequentServiceResult(MiniProgramBeanResult frequentServiceResult) {
        this.frequentServiceResult = frequentServiceResult;
    }

    public List<MiniProgramBean> getFrequentServiceList() {
        return frequentServiceList;
    }

    public void setFrequentServiceList(List<MiniProgramBean> frequentServiceList) {
        this.frequentServiceList = frequentServiceList;
    }

    public NewsContentResult getBannerResult() {
        return bannerResult;
    }

    public void setBannerResult(NewsContentResult bannerResult) {
        this.bannerResult = bannerResult;
    }

    public ChannelListResult getMhwyChannelResult() {
        return mhwyChannelResult;
    }

    public void setMhwyChannelResult(ChannelListResult mhwyChannelResult) {
        this.mhwyChannelResult = mhwyChannelResult;
    }

    public ChannelListResult getZjbsChannelResult() {
        return zjbsChannelResult;
    }

    public void setZjbsChannelResult(ChannelListResult zjbsChannelResult) {
        this.zjbsChannelResult = zjbsChannelResult;
    }

    public NewsContentResult getHdzqTopNewsListResult() {
        return hdzqTopNewsListResult;
    }

    public void setHdzqTopNewsListResult(NewsContentResult hdzqTopNewsListResult) {
        this.hdzqTopNewsListResult = hdzqTopNewsListResult;
    }

    public NewsContentResult getHdzqNewsListResult() {
        return hdzqNewsListResult;
    }

    public void setHdzqNewsListResult(NewsContentResult hdzqNewsListResult) {
        this.hdzqNewsListResult = hdzqNewsListResult;
    }

    public NewsContentResult getDspNewsListResult() {
        return dspNewsListResult;
    }

    public void setDspNewsListResult(NewsContentResult dspNewsListResult) {
        this.dspNewsListResult = dspNewsListResult;
    }
}
