package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.LiveChannelListResult;

/**
 * The live list page of the new live platform in one piece: the top banner, the live channels,
 * the lives to come (preview), on now and recorded (playback), and the recommended lives.
 */
public class NewsLiveMergeData2 {

    private NewsContentResult topBannerNewsListResult;
    private LiveChannelListResult liveChannelListResult;
    private NewsLiveContentResult livePreviewListResult;
    private NewsLiveContentResult liveOnListResult;
    private NewsLiveContentResult livePlaybackResult;
    private NewsLiveContentResult liveRecommendResult;

    public NewsContentResult getTopBannerNewsListResult() {
        return topBannerNewsListResult;
    }

    public void setTopBannerNewsListResult(NewsContentResult topBannerNewsListResult) {
        this.topBannerNewsListResult = topBannerNewsListResult;
    }

    public LiveChannelListResult getLiveChannelListResult() {
        return liveChannelListResult;
    }

    public void setLiveChannelListResult(LiveChannelListResult liveChannelListResult) {
        this.liveChannelListResult = liveChannelListResult;
    }

    public NewsLiveContentResult getLivePreviewListResult() {
        return livePreviewListResult;
    }

    public void setLivePreviewListResult(NewsLiveContentResult livePreviewListResult) {
        this.livePreviewListResult = livePreviewListResult;
    }

    public NewsLiveContentResult getLiveOnListResult() {
        return liveOnListResult;
    }

    public void setLiveOnListResult(NewsLiveContentResult liveOnListResult) {
        this.liveOnListResult = liveOnListResult;
    }

    public NewsLiveContentResult getLivePlaybackResult() {
        return livePlaybackResult;
    }

    public void setLivePlaybackResult(NewsLiveContentResult livePlaybackResult) {
        this.livePlaybackResult = livePlaybackResult;
    }

    public NewsLiveContentResult getLiveRecommendResult() {
        return liveRecommendResult;
    }

    public void setLiveRecommendResult(NewsLiveContentResult liveRecommendResult) {
        this.liveRecommendResult = liveRecommendResult;
    }
}
